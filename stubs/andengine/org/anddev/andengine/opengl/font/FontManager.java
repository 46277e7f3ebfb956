/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** Records the fonts handed to it; there is no GPU to upload them to. */
public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFonts(final Font ... pFonts) {
		for(final Font font : pFonts) {
			if(!this.mFontsLoaded.contains(font)) {
				this.mFontsLoaded.add(font);
			}
		}
	}
}
