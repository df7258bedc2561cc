/*
 * An empty pause screen that only runs the base screen's constructor and initScreen.
 */
package com.seltaNor.torresdehanoi.Screens;

import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;

public class PausaScreen extends HUiScreen {

	public PausaScreen(HKView accessView, String name) {
		super(accessView, name);

	}

	@Override
	public void initScreen() {
		super.initScreen();


	}


}
