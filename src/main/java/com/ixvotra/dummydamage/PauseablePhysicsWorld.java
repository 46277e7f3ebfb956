package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Physics world that can be paused and whose step is set by the game. While paused the world does
 * not step and reports no contact, but shapes still follow their bodies, so the editor can move and
 * turn bodies in a paused world.
 */
public class PauseablePhysicsWorld extends PhysicsWorld {
	private boolean mPaused = false;
	/* seconds that one update advances the world: 1/30 normal, 1/300 slow motion */
	private float mStep = 1.0f / 30;

	public PauseablePhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
	}

	public void setPaused(final boolean pPaused) {
		this.mPaused = pPaused;
	}

	public void setStep(final float pStep) {
		this.mStep = pStep;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Paused updates move shapes to their bodies without stepping, so bodies the editor places
		// show at once and nothing falls or collides.
		if(this.mPaused) {
			this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
		} else {
			// The elapsed time is ignored and each update advances a fixed mStep, so ten updates
			// at 1/300 equal one normal 1/30 update.
			super.onUpdate(this.mStep);
		}
	}

	@Override
	public void setContactListener(final ContactListener pListener) {
		// The wrapper checks mPaused at every callback, so pausing after this call still mutes
		// contacts; a null listener throws at the first unpaused contact.
		super.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				if(!mPaused) {
					pListener.beginContact(contact);
				}
			}

			@Override
			public void endContact(Contact contact) {
				if(!mPaused) {
					pListener.endContact(contact);
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				if(!mPaused) {
					pListener.preSolve(contact, oldManifold);
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				if(!mPaused) {
					pListener.postSolve(contact, impulse);
				}
			}
		});
	}
}
