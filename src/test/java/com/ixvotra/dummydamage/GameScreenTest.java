/*
 * Starts the game screen with the map name "none" and checks, through fields read by name, that
 * textures, ragdoll bodies and the font were set up.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void opensWithTexturesAndRagdoll() {
		final Game game = Game.start("none");
		final Sprite head = game.get("mRDheadS");
		assertEquals(25f, head.getWidth(), 0);
		final Body headBody = game.get("mRDheadB");
		assertEquals(1, headBody.getJointList().size);
		final Body torso1 = game.get("mRDtorso1B");
		// The head body has one joint and the first torso body has four, which shows the ragdoll's
		// joints were created.
		assertEquals(4, torso1.getJointList().size);
		final Scene scene = game.get("scene");
		assertEquals(head, scene.getBottomLayer().getEntity(scene.getBottomLayer().getEntityCount() - 3));
		assertNotNull(game.get("mFont"));
	}
}
