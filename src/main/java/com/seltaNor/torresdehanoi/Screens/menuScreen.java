/*
 * The start menu. initScreen builds a help screen and several buttons sized from the holder width,
 * adds them as children and sets the menu to state 0. Each state change of the menu hides the
 * activity's banner. Button releases open the selector, the help screen, the activity's store
 * notice, an external page or the consent flow. The back key finishes the activity.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.MainActivity;
import com.seltaNor.torresdehanoi.R;

public class menuScreen extends HUiScreen implements View.OnKeyListener, HButtonClickListener {

	private HButton bplay,bayuda,bmore,brate,bfacebook,bUE;
	private HKView mv;
	private HUiScreen pantallaayuda;



	// ----- CONSTRUCTOR E INI 
	
	public menuScreen(HKView accessView, String name) {
		super(accessView, name);
		mv=accessView;
		this.registerOnKeyListener(this);
	}

	@Override
	public void initScreen() {
		super.initScreen();

		// A fresh help screen is built on each initScreen and added as a child, so case 2 can show
		// it.
		pantallaayuda= new AyudaScreen(mv, "ayuda");

		// CREACION E INICIO DE LOS ELEMENTOS DEL MENU DE INICIO
		setBackgroundBitmap(new HBitmap(res, R.drawable.fndmenu, null, null));

		bplay=new HButton(res, R.drawable.play, null, HButton.hoverMode.Bigger, "botonplay");
		bplay.setOnHBClickListener(this);
		bplay.setAlto(holder_width/6);
		bplay.setAncho(holder_width/6);
		// Play sits 0.9 of its width from the left edge and 0.2 of its height above the bottom.
		bplay.setposXY(bplay.getAncho()*0.9f,holder_height-bplay.getAlto()*1.2f);
		bplay.setID(1);

		bayuda=new HButton(res, R.drawable.help, null, HButton.hoverMode.Bigger, "botonayuda");
		bayuda.setOnHBClickListener(this);
		bayuda.setAlto(holder_width/7);
		bayuda.setAncho(holder_width/7);
		// The help and more buttons are smaller and bottom-aligned with play, each placed to the
		// right of the previous one.
		bayuda.setposXY(bplay.getDerecha()+bayuda.getAncho()*0.6f,bplay.getSuelo()-bayuda.getAlto());
		bayuda.setID(2);

		bmore=new HButton(res, R.drawable.more, null, HButton.hoverMode.Bigger, "botonmas"); 
		bmore.setOnHBClickListener(this);
		bmore.setAlto(holder_width/8);
		bmore.setAncho(holder_width/8);
		bmore.setposXY(bayuda.getDerecha()+bmore.getAncho(),bplay.getSuelo()-bmore.getAlto());
		bmore.setID(3);

		brate=new HButton(res, R.drawable.rate, null, HButton.hoverMode.Bigger, "botonrate"); 
		brate.setOnHBClickListener(this);
		brate.setAlto(holder_width/10);
		brate.setAncho(holder_width/10);
		brate.setposXY(10, holder_height-brate.getAlto()-10);
		brate.setID(4);

		bfacebook=new HButton(res, R.drawable.f_logo, null, HButton.hoverMode.Bigger, "botonrate"); 
		bfacebook.setOnHBClickListener(this);
		bfacebook.setAlto(holder_width/18);
		bfacebook.setAncho(holder_width/18);
		bfacebook.setposXY(holder_width-bfacebook.getAncho()-10, holder_height-bfacebook.getAlto()-10);
		bfacebook.setID(5);

		// EXCLUSIVO PARA EL CONSENT..
		bUE=new HButton(res, R.drawable.ue, null, HButton.hoverMode.Bigger, "UE");
		bUE.setOnHBClickListener(this);
		bUE.setAlto(holder_width/18);
		bUE.setAncho(holder_width/18);
		// Centred over the social button, just above it. It starts disabled and fully transparent.
		bUE.setposXY(bfacebook.getCenterX()-bUE.getAncho()/2, bfacebook.getposY()-bUE.getAlto()*1.4f);
		bUE.setDesactivado(true);
		bUE.setAlpha(0);
		bUE.setID(6);
		
		addHObject(bplay);
		addHObject(bayuda);
		addHObject(bmore);
		addHObject(bfacebook);
		addHObject(pantallaayuda);
		addHObject(bUE);

		// State 0 is set once all children are added.
		this.setHObjectState(0);
	}


	// ----- ESTADOS -----
	
	@Override
	protected void onHObjectStateChanged(int oldState, int newState) {
		super.onHObjectStateChanged(oldState, newState);
		((MainActivity)mv.getHapp().getAppActivity()).getGdpr().setVisibilityBanner(View.INVISIBLE);
	}

	// ----- CONSENTIMIENTO -----
	
	public void activaUE()
	{
		((HButton)mv.getChildByName("UE")).setDesactivado(false); 
	}
	
	
	// ----- CLICKS BOTONES ------
	
	@Override
	public boolean onHBClick(HButton sender, MotionEvent e) {

		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			switch (sender.getID())
			{
			case 1://jugar
				// Level locks are refreshed before the selector is shown, so its buttons match the
				// reached level.
				this.setHObjectState(4);
				SelectorScreen selector=(SelectorScreen)mv.getChildByName("selector");
				selector.updatelevelsState();
				selector.setHObjectState(0);
				break;

			case 2://instrucciones
				// Unlike play, the menu gets state 3 here while the help screen is shown.
				this.setHObjectState(3);
				pantallaayuda.setHObjectState(0);
				break;


			case 3://mas juegos
				((MainActivity)mv.getHapp().getAppActivity()).NotificaUsuarioPlayStore();
				break;


			case 5://facebook
				// Any exception from starting the viewer, such as no activity able to handle it,
				// is dropped and the menu stays as it is.
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fanpage.example/page/towers"));
					mv.getHapp().getAppActivity().startActivity(intent);
				}catch (Exception exception){}
				break;
				
			case 6://Solicitud de consentimiento
				((MainActivity)mv.getHapp().getAppActivity()).getGdpr().googleFlow(true);
				
				break;
			}

		}
		return true;
	}




	// ----- KEY EVENTS  -----

	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			// On the menu, back finishes the whole activity instead of switching screens.
			mv.getHapp().getAppActivity().finish();
			return true;
		}		
		return false;
	}




}
