/*
 * The level picker: eight square buttons laid out in two rows of four, one for each disc count
 * from 3 to 10. updatelevelsState disables buttons beyond the reached level, and callers invoke it
 * before showing this screen. A released button triggers the activity's interstitial call and
 * starts the "hanoi" screen with that many discs. It then reloads the view and swaps visibility.
 * The back key returns to the "menu" screen, and touches on the screen background are swallowed by
 * updateTouchEvents.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKObject;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.MainActivity;
import com.seltaNor.torresdehanoi.R;
import com.seltaNor.torresdehanoi.TorresdeHanoiApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectorScreen extends HUiScreen implements View.OnKeyListener, HButtonClickListener {

	private HButton d3,d4,d5,d6,d7,d8,d9,d10;
	private HKView mv;

	
	
	// ----- CONSTRUCTOR E INICIO DE VARIABLES -----
	
	public SelectorScreen(HKView accessView, String name) {
		super(accessView, name);
		mv=accessView;
		registerOnKeyListener(this);
	}
	
	
	/**
	 * @Override de la función de inicio
	 */
	@Override
	public void initScreen() {
		super.initScreen();

		List <HButton> d = new ArrayList<HButton>();

		setBackgroundBitmap(new HBitmap(res, R.drawable.fndselector, null, null));

		d3=new HButton(res, R.drawable.d3, null, HButton.hoverMode.Bigger, null);
		d4=new HButton(res, R.drawable.d4, null, HButton.hoverMode.Bigger, null);
		d5=new HButton(res, R.drawable.d5, null, HButton.hoverMode.Bigger, null);
		d6=new HButton(res, R.drawable.d6, null, HButton.hoverMode.Bigger, null);
		d7=new HButton(res, R.drawable.d7, null, HButton.hoverMode.Bigger, null);
		d8=new HButton(res, R.drawable.d8, null, HButton.hoverMode.Bigger, null);
		d9=new HButton(res, R.drawable.d9, null, HButton.hoverMode.Bigger, null);
		d10=new HButton(res, R.drawable.d10, null, HButton.hoverMode.Bigger, null);
		
		d.add(d3);
		d.add(d4);
		d.add(d5);
		d.add(d6);
		d.add(d7);
		d.add(d8);
		d.add(d9);
		d.add(d10);

		// w is a quarter of the width, one column, and h is the button side. Each button is
		// centred in its column: with a width of 800, w is 200 and h is 133, so column 1 is
		// centred at x 300. The first row sits h/2 from the top.
		int w=holder_width/4;
		int h=holder_width/6;
		int yp=h/2;
		int xp=0;

		// Cuatro botones por fila; tras el cuarto se pasa a la fila inferior.
		for (int i=0;i<d.size();i++)
		{
			HButton b=d.get(i);
			// The ID is the list index, so the disc count is always ID + 3.
			b.setID(i);
			b.setAlto(h);
			b.setAncho(h);
			b.setposXY((int)(w*xp+w/2-b.getAncho()/2),yp);
			b.setOnHBClickListener(this);

			// After column 3 the second row moves to 1.3 heights above the bottom. xp is set to -1
			// so the xp++ below brings it back to column 0.
			if (xp>=3)
			{
				yp=(int)(holder_height-b.getAlto()*1.3f);
				xp=-1;
			}
			xp++;

			addHObject(b);
		}
	}

	
	/**
	 * Actualiza los botones disponibles en función del nivel alcanzado.
	 */
	public void updatelevelsState()
	{
		int maximodesbloqueado=TorresdeHanoiApplication.getNivelAlcanzado();


		for(int i=0;i<getHObjectCount();i++)
		{
			HKObject botactual=getHOBjectbyIndex(i);

			// A button stays enabled only when ID + 3 is at most the reached level. With a reached
			// level of 5, IDs 0 to 2 (3 to 5 discs) are enabled and IDs 3 to 7 are disabled.
			if (  (botactual.getID()+3) > maximodesbloqueado &&  botactual instanceof HButton )
				((HButton)botactual).setDesactivado(true);
			else ((HButton)botactual).setDesactivado(false);
		}
	}	


	// ----- KEY EVENTS  -----

	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		// The picker gets state 4 and the child named "menu" gets state 0.
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			setHObjectState(4);
			mv.getChildByName("menu").setHObjectState(0);
			return true;
		}		
		return false;
	}

	

	// ----- CLICKS BOTONES ------
	
	@Override
	public boolean onHBClick(HButton sender, MotionEvent e) {

		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// The interstitial call runs first. Then the game is built with ID + 3 discs, the view
			// reloads, and the game screen is shown before this screen is hidden.
			MainActivity act=(MainActivity)mv.getHapp().getAppActivity();
			act.getGdpr().muestraIntersticialSegs(60);
			
			HanoiScreen hp=(HanoiScreen)mv.getChildByName("hanoi");
			hp.initPartida(sender.getID()+3);
			mv.requestReLoad();
			hp.setHObjectState(0);

			this.setHObjectState(4);
		}

		return true;
	}

	/*
	 * Anulamos los eventos tactiles sobre la pantalla 
	 */
	@Override
	public boolean updateTouchEvents(MotionEvent event) {
		return true;
	}


}
