/*
 * A level-complete dialog shown over its parent, which is cast to HanoiScreen. initScreen must run
 * before guardanivel, because guardanivel writes the two texts and positions the message against
 * the left button. guardanivel stores the disc count, unlocks the next level and compares the
 * moves played with the minimum. The three buttons restart the parent game with fewer, the same or
 * more discs, reload the view and show the game again. The back key hides the dialog and its
 * parent, then refreshes and shows the "selector" screen.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.Appasset;
import com.seltaNor.torresdehanoi.R;
import com.seltaNor.torresdehanoi.TorresdeHanoiApplication;

public class NivelCompletoScreen extends HUiScreen implements View.OnKeyListener, HButtonClickListener {

	private HButton bback,bforward,brepeat;
	private HSimpleText texto,mensaje; 
	/**
	 * Disc count from the last guardanivel call. The previous and next buttons derive their level
	 * from it, so it stays 0 until guardanivel runs.
	 */
	private int discosUltimo;
	private HKView hkv;



	// ----- FUNCIONES INICIALES Y CONFIGURACION  -----

	public NivelCompletoScreen(HKView accessView, String name) {
		super(accessView, name);
		hkv=accessView;
		this.registerOnKeyListener(this);
	}

	/**
	 * @Override del initscreen.
	 */
	@Override
	public void initScreen() {
		super.initScreen();

		HBitmap fnd = new HBitmap(res, R.drawable.fnddialogo, null, null);
		fnd.setAlpha(180);
		this.setBackgroundBitmap(fnd);

		bback=new HButton(res, R.drawable.iz, null, HButton.hoverMode.Bigger, "botoniz");
		bback.setOnHBClickListener(this);
		// Buttons are square, a fifth of the screen height. The left one starts three widths left
		// of centre, repeat is centred and forward starts two widths right of centre, all on a row
		// 1.6 heights above the bottom.
		bback.setAlto(getAlto()*0.2f);
		bback.setAncho(bback.getAlto());
		bback.setposXY(getAncho()/2-bback.getAncho()*3,getAlto()-bback.getAlto()*1.6f);	
		bback.setID(1);

		brepeat=new HButton(res, R.drawable.repeat, null, HButton.hoverMode.Bigger, "botonrepeat2");
		brepeat.setOnHBClickListener(this);
		brepeat.setAlto(getAlto()*0.2f);
		brepeat.setAncho(brepeat.getAlto()); 
		brepeat.setposXY(getAncho()/2-brepeat.getAncho()/2,bback.getposY());
		brepeat.setID(2);

		bforward=new HButton(res, R.drawable.der, null, HButton.hoverMode.Bigger, "botonder");
		bforward.setOnHBClickListener(this);
		bforward.setAlto(getAlto()*0.2f);
		bforward.setAncho(brepeat.getAlto()); 
		bforward.setposXY(getAncho()/2+bback.getAncho()*2,brepeat.getposY());
		bforward.setID(3);





		// Creación de texto.. y resto de objetos comunes para todos los idiomas.

		texto=new HSimpleText(Appasset.tf2, holder_width/10, null);
		mensaje=new HSimpleText(Appasset.tf2, holder_width/20, null);
		mensaje.justificar(true);

		addHObject(bback);
		addHObject(brepeat);
		addHObject(bforward);
		addHObject(texto);
		addHObject(mensaje);

	}

	/**
	 * 	Función para guardar el estado tras la finalización de un nivel.
	 * 
	 * @param discos número de discos del nivel completado
	 */
	public void guardanivel(int discos)
	{
		// The minimum move count for n discs is 2^n−1, e.g. 3 discs give 7 and 10 give 1023.
		// Playing exactly that many moves picks the optimal message; otherwise the message quotes
		// the minimum.
		double min=Math.pow(2, discos)-1;
		int jugados=((HanoiScreen)getParent()).getMoves();

		discosUltimo=discos;

		// The stored level only moves up when this level is at or above it, so replaying an easier
		// level never lowers it. Finishing 3 discs with a stored 3 stores 4.
		if (TorresdeHanoiApplication.getNivelAlcanzado() <= discosUltimo )
			TorresdeHanoiApplication.setNivelAlcanzado(discos+1);

		if (jugados==(int)min) 
		{
			texto.text(res.getString(R.string.texto_excelente));
			mensaje.text(res.getString(R.string.texto_resueltooptimo));
		}
		else 
		{
			texto.text(res.getString(R.string.texto_muybien));
			mensaje.text(res.getString(R.string.texto_resueltopeor)+" "+((int)min)+" "+res.getString(R.string.texto_resueltopeor2));
		}

		// Positions are set after the text, so the measured width and height are current. The
		// message sits under the title, left-aligned with the back button.
		texto.setposXY(getAncho()/2-texto.getAncho()/2,getAlto()/5);
		mensaje.setposXY(bback.getposX(), texto.getSuelo()+mensaje.getAlto());

	}	



	// ----- KEY EVENTS  -----

	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			// The dialog and the game screen both get state 4. The selector's lock state is
			// refreshed before it is shown with state 0.
			this.setHObjectState(4);
			this.getParent().setHObjectState(4);

			SelectorScreen con=(SelectorScreen)hkv.getChildByName("selector");
			con.updatelevelsState();
			con.setHObjectState(0);
			return true;
		}		
		return false;
	}	



	// ----- CLICKS BOTONES ------

	@Override
	public boolean onHBClick(HButton sender, MotionEvent e) {

		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			switch (sender.getID())
			{
			case 1:
				{
					// The previous level never goes below 3: 3 stays 3 and 5 becomes 4.
					int nivel = discosUltimo>3 ? discosUltimo-1 : discosUltimo;
					((HanoiScreen)getParent()).initPartida(nivel);
				}
				break;

			case 2:
				((HanoiScreen)getParent()).initPartida(((HanoiScreen)getParent()).getNivelActual());
				break;

			case 3:
				{
					// The next level is capped at 10: 9 becomes 10 and 10 stays 10.
					int nivel = discosUltimo<10 ? discosUltimo+1 : discosUltimo;
					((HanoiScreen)getParent()).initPartida(nivel);
				}
				break;
			}
			// This runs for every button release, including an ID outside the switch: the view
			// reloads, the game screen gets state 0 and this dialog gets state 4.
			hkv.requestReLoad();//mandamos la orden de recarga.
			getParent().setHObjectState(0);
			this.setHObjectState(4);
		}

		return true;
	}	


}
