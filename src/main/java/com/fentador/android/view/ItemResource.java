/*
 * Loads a fixed set of game artwork from drawable resources into bitmaps, keeps them for the
 * object's lifetime and hands them out by getter for drawing. The constructor decodes every image
 * eagerly and marks each one density-free, so each getter returns a ready bitmap as soon as
 * construction ends. Callers share the same instances, including the arrays themselves, and
 * recycle() releases all of them at once. After that the single-image getters return null and the
 * array getters return arrays filled with nulls, so nothing obtained earlier may be drawn again.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentador.androidlib.R;

import java.io.IOException;

/**
 * Every field is filled by the constructor, so an instance is only usable between construction and
 * the call to recycle().
 */
public class ItemResource {
	/**
	 * Each single-image field is set once by the constructor and cleared to null only by
	 * recycle().
	 */
	private Bitmap townImage;
	private Bitmap towerImage;
	private Bitmap rulerImage;
	private Bitmap shipImage;
	private Bitmap unitBoxImage;
	private Bitmap unitBoxWideImage;
	private Bitmap infoBoxImage;
	private Bitmap wallFrontImage;
	private Bitmap wallBackImage;
	/**
	 * Five entries: index 0 through 4 hold unit_defense_1 through unit_defense_5, so the index is
	 * one less than the number in the drawable name.
	 */
	private Bitmap[] defenseImages;
	
	/**
	 * This array and economyImages use the same five-slot layout as defenseImages, with index i
	 * holding the drawable numbered i + 1.
	 */
	private Bitmap[] populationImages;
	private Bitmap[] economyImages;
	/**
	 * Seven entries: 0 is neutral, 1 alliance, 2 at war, and 3 through 6 are each a separate
	 * decode of the at-peace drawable.
	 */
	private Bitmap[] borderImages;

	private Bitmap moveImage;
	private Bitmap attackImage;
	private Bitmap accountImage;
	
	private Bitmap militaryMoveBoxImage;
	private Bitmap militaryMoveIconImage;
	private Bitmap militaryAttackBoxImage;
	private Bitmap militaryAttackIconImage;
	private Bitmap rulerBoxImage;
	private Bitmap rulerKilledIconImage;
	private Bitmap rulerCapturedIconImage;

	private Bitmap mailInNew;
	private Bitmap mailInOld;
	private Bitmap mailOut;

	/**
	 * Decodes every resource synchronously on the calling thread, so the whole cost of the images
	 * is paid here rather than on first draw. If BitmapFactory cannot decode a resource it returns
	 * null, and the setDensity call right after it then throws NullPointerException, so
	 * construction fails.
	 */
	public ItemResource(Context context) throws IOException {
		townImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.structure_town);
		// DENSITY_NONE tells a canvas not to rescale the bitmap by screen density when drawing it,
		// so each image is drawn at its decoded pixel size; every decode below repeats this step
		// for the same reason.
		townImage.setDensity(Bitmap.DENSITY_NONE);
		towerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.structure_tower);
		towerImage.setDensity(Bitmap.DENSITY_NONE);

		rulerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_ruler);
		rulerImage.setDensity(Bitmap.DENSITY_NONE);
		shipImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_ship);
		shipImage.setDensity(Bitmap.DENSITY_NONE);
		unitBoxImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_box);
		unitBoxImage.setDensity(Bitmap.DENSITY_NONE);
		unitBoxWideImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_box_wide);
		unitBoxWideImage.setDensity(Bitmap.DENSITY_NONE);
		infoBoxImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.info_box);
		infoBoxImage.setDensity(Bitmap.DENSITY_NONE);
		wallFrontImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.wall_front);
		wallFrontImage.setDensity(Bitmap.DENSITY_NONE);
		wallBackImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.wall_back);
		wallBackImage.setDensity(Bitmap.DENSITY_NONE);
		
		// The length is fixed at five, so a caller indexing with a value outside 0 to 4 gets
		// ArrayIndexOutOfBoundsException.
		defenseImages = new Bitmap[5];
		defenseImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_defense_1);
		defenseImages[0].setDensity(Bitmap.DENSITY_NONE);
		defenseImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_defense_2);
		defenseImages[1].setDensity(Bitmap.DENSITY_NONE);
		defenseImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_defense_3);
		defenseImages[2].setDensity(Bitmap.DENSITY_NONE);
		defenseImages[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_defense_4);
		defenseImages[3].setDensity(Bitmap.DENSITY_NONE);
		defenseImages[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_defense_5);
		defenseImages[4].setDensity(Bitmap.DENSITY_NONE);
		
		populationImages = new Bitmap[5];
		populationImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.population_1);
		populationImages[0].setDensity(Bitmap.DENSITY_NONE);
		populationImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.population_2);
		populationImages[1].setDensity(Bitmap.DENSITY_NONE);
		populationImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.population_3);
		populationImages[2].setDensity(Bitmap.DENSITY_NONE);
		populationImages[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.population_4);
		populationImages[3].setDensity(Bitmap.DENSITY_NONE);
		populationImages[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.population_5);
		populationImages[4].setDensity(Bitmap.DENSITY_NONE);
		
		economyImages = new Bitmap[5];
		economyImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.economy_1);
		economyImages[0].setDensity(Bitmap.DENSITY_NONE);
		economyImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.economy_2);
		economyImages[1].setDensity(Bitmap.DENSITY_NONE);
		economyImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.economy_3);
		economyImages[2].setDensity(Bitmap.DENSITY_NONE);
		economyImages[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.economy_4);
		economyImages[3].setDensity(Bitmap.DENSITY_NONE);
		economyImages[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.economy_5);
		economyImages[4].setDensity(Bitmap.DENSITY_NONE);
		
		borderImages = new Bitmap[7];
		borderImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_neutral);
		borderImages[0].setDensity(Bitmap.DENSITY_NONE);
		borderImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_alliance);
		borderImages[1].setDensity(Bitmap.DENSITY_NONE);
		borderImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_at_war);
		borderImages[2].setDensity(Bitmap.DENSITY_NONE);
		borderImages[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_at_peace);
		borderImages[3].setDensity(Bitmap.DENSITY_NONE);
		// Slots 3 to 6 decode the same drawable separately, so they are four distinct Bitmap
		// objects and recycle() releases each of them once without touching another slot.
		borderImages[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_at_peace);
		borderImages[4].setDensity(Bitmap.DENSITY_NONE);
		borderImages[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_at_peace);
		borderImages[5].setDensity(Bitmap.DENSITY_NONE);
		borderImages[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.border_at_peace);
		borderImages[6].setDensity(Bitmap.DENSITY_NONE);

		moveImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator_move);
		moveImage.setDensity(Bitmap.DENSITY_NONE);
		attackImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator_attack);
		attackImage.setDensity(Bitmap.DENSITY_NONE);
		accountImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.account_icon);
		accountImage.setDensity(Bitmap.DENSITY_NONE);
		
		militaryMoveBoxImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.military_move_box);
		militaryMoveBoxImage.setDensity(Bitmap.DENSITY_NONE);
		
		militaryMoveIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.military_move_icon);
		militaryMoveIconImage.setDensity(Bitmap.DENSITY_NONE);
		
		militaryAttackBoxImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.military_attack_box);
		militaryAttackBoxImage.setDensity(Bitmap.DENSITY_NONE);
		
		militaryAttackIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.military_attack_icon);
		militaryAttackIconImage.setDensity(Bitmap.DENSITY_NONE);
		
		rulerBoxImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ruler_box);
		rulerBoxImage.setDensity(Bitmap.DENSITY_NONE);
		
		rulerKilledIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ruler_killed_icon);
		rulerKilledIconImage.setDensity(Bitmap.DENSITY_NONE);
		
		rulerCapturedIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ruler_captured_icon);
		rulerCapturedIconImage.setDensity(Bitmap.DENSITY_NONE);
		
		mailInNew = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_in_new);
		mailInNew.setDensity(Bitmap.DENSITY_NONE);
		
		mailInOld = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_in_old);
		mailInOld.setDensity(Bitmap.DENSITY_NONE);
		
		mailOut = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_out);
		mailOut.setDensity(Bitmap.DENSITY_NONE);
	}
	
	/**
	 * Frees the pixel memory of every bitmap and drops the references, in the same order the
	 * constructor created them. Call it only once, when no drawing will use these images again. A
	 * second call reaches an already-null field and throws NullPointerException, and any bitmap a
	 * caller still holds is recycled, so drawing it raises an exception.
	 */
	public void recycle() {
		townImage.recycle();
		townImage = null;
		towerImage.recycle();
		towerImage = null;
		rulerImage.recycle();
		rulerImage = null;
		shipImage.recycle();
		shipImage = null;
		unitBoxImage.recycle();
		unitBoxImage = null;
		unitBoxWideImage.recycle();
		unitBoxWideImage = null;
		infoBoxImage.recycle();
		infoBoxImage = null;
		wallFrontImage.recycle();
		wallFrontImage = null;
		wallBackImage.recycle();
		wallBackImage = null;

		// Only the slots are nulled and the arrays are kept, so getDefenseImages() and the other
		// array getters still return arrays of the original length after recycling.
		for (int i = 0; i < defenseImages.length; i++) {
			defenseImages[i].recycle();
			defenseImages[i] = null;
		}

		for (int i = 0; i < populationImages.length; i++) {
			populationImages[i].recycle();
			populationImages[i] = null;
		}

		for (int i = 0; i < economyImages.length; i++) {
			economyImages[i].recycle();
			economyImages[i] = null;
		}

		for (int i = 0; i < borderImages.length; i++) {
			borderImages[i].recycle();
			borderImages[i] = null;
		}

		moveImage.recycle();
		moveImage = null;
		attackImage.recycle();
		attackImage = null;
		accountImage.recycle();
		accountImage = null;

		militaryMoveBoxImage.recycle();
		militaryMoveBoxImage = null;
		
		militaryMoveIconImage.recycle();
		militaryMoveIconImage = null;
		
		militaryAttackBoxImage.recycle();
		militaryAttackBoxImage = null;
		
		militaryAttackIconImage.recycle();
		militaryAttackIconImage = null;
		
		rulerBoxImage.recycle();
		rulerBoxImage = null;
		
		rulerKilledIconImage.recycle();
		rulerKilledIconImage = null;
		
		rulerCapturedIconImage.recycle();
		rulerCapturedIconImage = null;

		mailInNew.recycle();
		mailInNew = null;
		
		mailInOld.recycle();
		mailInOld = null;
		
		mailOut.recycle();
		mailOut = null;
	}
	
	/**
	 * Each getter returns the stored reference directly: it is not null before recycle(), and the
	 * single-image getters return null after it.
	 */
	public Bitmap getTownImage() {
		return townImage;
	}

	public Bitmap getTowerImage() {
		return towerImage;
	}

	public Bitmap getRulerImage() {
		return rulerImage;
	}

	public Bitmap getShipImage() {
		return shipImage;
	}

	public Bitmap getUnitBoxImage() {
		return unitBoxImage;
	}

	public Bitmap getUnitBoxWideImage() {
		return unitBoxWideImage;
	}

	public Bitmap getInfoBoxImage() {
		return infoBoxImage;
	}

	public Bitmap getWallFrontImage() {
		return wallFrontImage;
	}

	public Bitmap getWallBackImage() {
		return wallBackImage;
	}

	public Bitmap getMoveImage() {
		return moveImage;
	}

	public Bitmap getAttackImage() {
		return attackImage;
	}

	public Bitmap getAccountImage() {
		return accountImage;
	}

	public Bitmap getMilitaryMoveBoxImage() {
		return militaryMoveBoxImage;
	}

	public Bitmap getMilitaryAttackBoxImage() {
		return militaryAttackBoxImage;
	}

	public Bitmap getRulerBoxImage() {
		return rulerBoxImage;
	}

	public Bitmap getMilitaryMoveIconImage() {
		return militaryMoveIconImage;
	}

	public Bitmap getMilitaryAttackIconImage() {
		return militaryAttackIconImage;
	}

	public Bitmap getRulerKilledIconImage() {
		return rulerKilledIconImage;
	}

	public Bitmap getRulerCapturedIconImage() {
		return rulerCapturedIconImage;
	}

	/**
	 * The returned array is the internal one, so writing into it changes what every other caller
	 * sees and what recycle() later releases.
	 */
	public Bitmap[] getDefenseImages() {
		return defenseImages;
	}

	public Bitmap[] getPopulationImages() {
		return populationImages;
	}

	public Bitmap[] getEconomyImages() {
		return economyImages;
	}

	/**
	 * Seven slots here versus five in the other arrays, so callers must not assume one shared
	 * length.
	 */
	public Bitmap[] getBorderImages() {
		return borderImages;
	}

	public Bitmap getMailInNew() {
		return mailInNew;
	}

	public Bitmap getMailInOld() {
		return mailInOld;
	}

	public Bitmap getMailOut() {
		return mailOut;
	}
}
