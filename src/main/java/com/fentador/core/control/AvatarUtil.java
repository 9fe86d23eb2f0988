/*
 * Builds one AvatarLayout out of bundled resources and returns it. It loads a disabled-state
 * image, the pattern images and every part image from jar:conf/image/ava/ through ImageLoader, and
 * defines two colour tables. It groups the part images into thirteen components, each holding a
 * male row and a female row, fetches translated labels for the components and the two genders
 * through Translator, and hands everything to the AvatarLayout constructor in one call. Nothing is
 * cached between calls, so each call repeats every load and lookup. The arrays are tied by
 * position only: component i is labelled by name i and row g of every component by gender name g,
 * so adding, removing or reordering one entry means changing its partner too.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.gui.swing.image.ImageLoader;
import com.elvovex.lib.disp.avatar.view.AvatarLayout;
import com.elvovex.lib.text.translate.Translator;

import java.awt.Image;
import java.util.Arrays;
import java.util.List;

/**
 * Static helper only: being final and having a private constructor leaves createLayout as the sole
 * entry point, and the class holds no fields or shared state.
 */
public final class AvatarUtil {

	/**
	 * Private so the class cannot be instantiated; all work happens in the static factory below.
	 */
	private AvatarUtil() {
	}
	
	/**
	 * Builds and returns a fresh AvatarLayout on every call from local variables only, so two
	 * calls yield separate arrays and lists, with images being whatever ImageLoader.getImage
	 * returns for each path. The steps run top to bottom: images load before the component table
	 * that refers to them, and label lookups come after, so an exception from any ImageLoader or
	 * Translator call ends the method before the constructor runs. Every literal null written here
	 * sits at slot 0 of its array: the pattern table and the rows of the ten optional components,
	 * which are all except heads, eyes and mouths.
	 */
	public static AvatarLayout createLayout() {
        // Passed as the first constructor argument on its own, not as part of the component table
        // or the pattern table.
        final Image avatarDisabled = ImageLoader.getImage("jar:conf/image/ava/avatar_disabled.png");
        
		// Thirty entries: slot 0 holds 0, and slots 1 to 29 repeat avatarPatternColors entry for
		// entry, so background index b and pattern colour index b - 1 hold the same value for b
		// from 1 to 29. For example, background 8 and pattern colour 7 are both 0xFF000000.
		// Editing one table without the other breaks this alignment.
		final int[] avatarBackgrounds = new int[]{
            0,
            0xFFFFFFFF,
            0xFFF0F0F0,
            0xFFDDDDDD,
            0xFFB2B2B2,
            0xFF808080,
            0xFF5F5F5F,
            0xFF303030,
            0xFF000000,
            0xFFC00000,
            0xFFFF0000,
            0xFFFF8000,
            0xFFFFF9B4,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00C000,
            0xFF00773A,
            0xFFB2E3F6,
            0xFF00FFFF,
            0xFF00C0FF,
            0xFF0000FF,
            0xFF0000B0,
            0xFF440E62,
            0xFFC000FF,
            0xFFFF00FF,
            0xFFF060A2,
            0xFFFFABFF,
            0xFF754C24,
            0xFFA67C52,
            0xFFC6A682};

		// Twenty slots: slot 0 is null, and slot i for i from 1 to 19 loads avatar_pattern_i.png,
		// so a pattern index equals its file number (index 7 is avatar_pattern_7.png). Inserting a
		// file anywhere but the end shifts every later index.
		final Image[] avatarPatterns = new Image[]{
		    null, // no pattern
		    ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_1.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_2.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_3.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_4.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_5.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_6.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_7.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_8.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_9.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_10.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_11.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_12.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_13.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_14.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_15.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_16.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_17.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_18.png"),
            ImageLoader.getImage("jar:conf/image/ava/avatar_pattern_19.png")
        };
        
		// Twenty-nine colours, the same values in the same order as background slots 1 to 29 but
		// without the leading slot, so none of its entries is 0 and index 0 is already a real
		// colour.
		final int[] avatarPatternColors = new int[]{
            0xFFFFFFFF,
            0xFFF0F0F0,
            0xFFDDDDDD,
            0xFFB2B2B2,
            0xFF808080,
            0xFF5F5F5F,
            0xFF303030,
            0xFF000000,
            0xFFC00000,
            0xFFFF0000,
            0xFFFF8000,
            0xFFFFF9B4,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00C000,
            0xFF00773A,
            0xFFB2E3F6,
            0xFF00FFFF,
            0xFF00C0FF,
            0xFF0000FF,
            0xFF0000B0,
            0xFF440E62,
            0xFFC000FF,
            0xFFFF00FF,
            0xFFF060A2,
            0xFFFFABFF,
            0xFF754C24,
            0xFFA67C52,
            0xFFC6A682};
		
		// Fifteen male head images, M1 to M15. These and the female heads fill the heads component
		// with no null slot, so head index h loads file number h + 1; index 0 is
		// avatar_head_m1.png and index 14 is avatar_head_m15.png.
		Image avatarHeadM1 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m1.png");
		Image avatarHeadM2 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m2.png");
		Image avatarHeadM3 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m3.png");
		Image avatarHeadM4 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m4.png");
		Image avatarHeadM5 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m5.png");
		Image avatarHeadM6 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m6.png");
		Image avatarHeadM7 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m7.png");
		Image avatarHeadM8 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m8.png");
		Image avatarHeadM9 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m9.png");
		Image avatarHeadM10 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m10.png");
		Image avatarHeadM11 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m11.png");
		Image avatarHeadM12 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m12.png");
		Image avatarHeadM13 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m13.png");
		Image avatarHeadM14 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m14.png");
		Image avatarHeadM15 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_m15.png");
		// Fifteen female heads, one per male head, so both rows of the heads component have length
		// 15 and the same head index is valid for either gender.
		Image avatarHeadF1 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f1.png");
		Image avatarHeadF2 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f2.png");
		Image avatarHeadF3 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f3.png");
		Image avatarHeadF4 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f4.png");
		Image avatarHeadF5 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f5.png");
		Image avatarHeadF6 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f6.png");
		Image avatarHeadF7 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f7.png");
		Image avatarHeadF8 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f8.png");
		Image avatarHeadF9 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f9.png");
		Image avatarHeadF10 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f10.png");
		Image avatarHeadF11 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f11.png");
		Image avatarHeadF12 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f12.png");
		Image avatarHeadF13 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f13.png");
		Image avatarHeadF14 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f14.png");
		Image avatarHeadF15 = ImageLoader.getImage("jar:conf/image/ava/avatar_head_f15.png");
		
		// Eight male eye images. The eyes component, like heads and mouths, has no leading null,
		// so its indices run 0 to 7 and index e maps to file number e + 1.
		Image avatarEyeM1 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m1.png");
		Image avatarEyeM2 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m2.png");
		Image avatarEyeM3 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m3.png");
		Image avatarEyeM4 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m4.png");
		Image avatarEyeM5 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m5.png");
		Image avatarEyeM6 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m6.png");
		Image avatarEyeM7 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m7.png");
		Image avatarEyeM8 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_m8.png");
		// Female eyes mirror the eight male ones, keeping both rows of the eyes component at
		// length eight.
		Image avatarEyeF1 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f1.png");
		Image avatarEyeF2 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f2.png");
		Image avatarEyeF3 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f3.png");
		Image avatarEyeF4 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f4.png");
		Image avatarEyeF5 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f5.png");
		Image avatarEyeF6 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f6.png");
		Image avatarEyeF7 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f7.png");
		Image avatarEyeF8 = ImageLoader.getImage("jar:conf/image/ava/avatar_eye_f8.png");
		
		// Eight male mouths laid out like the eyes: no null slot, indices 0 to 7, and each file
		// number one higher than its index.
		Image avatarMouthM1 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m1.png");
		Image avatarMouthM2 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m2.png");
		Image avatarMouthM3 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m3.png");
		Image avatarMouthM4 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m4.png");
		Image avatarMouthM5 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m5.png");
		Image avatarMouthM6 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m6.png");
		Image avatarMouthM7 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m7.png");
		Image avatarMouthM8 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_m8.png");
		// Female mouths, eight like the male row, so a mouth index valid for one gender is valid
		// for the other.
		Image avatarMouthF1 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f1.png");
		Image avatarMouthF2 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f2.png");
		Image avatarMouthF3 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f3.png");
		Image avatarMouthF4 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f4.png");
		Image avatarMouthF5 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f5.png");
		Image avatarMouthF6 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f6.png");
		Image avatarMouthF7 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f7.png");
		Image avatarMouthF8 = ImageLoader.getImage("jar:conf/image/ava/avatar_mouth_f8.png");
		
		// Twenty-six male hair images. In the hair rows they follow a null at slot 0, so hair
		// index k for k from 1 to 26 loads avatar_hair_mk.png and each row has 27 slots.
		Image avatarHairM1 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m1.png");
		Image avatarHairM2 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m2.png");
		Image avatarHairM3 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m3.png");
		Image avatarHairM4 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m4.png");
		Image avatarHairM5 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m5.png");
		Image avatarHairM6 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m6.png");
		Image avatarHairM7 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m7.png");
		Image avatarHairM8 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m8.png");
		Image avatarHairM9 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m9.png");
		Image avatarHairM10 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m10.png");
		Image avatarHairM11 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m11.png");
		Image avatarHairM12 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m12.png");
		Image avatarHairM13 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m13.png");
		Image avatarHairM14 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m14.png");
		Image avatarHairM15 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m15.png");
		Image avatarHairM16 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m16.png");
		Image avatarHairM17 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m17.png");
		Image avatarHairM18 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m18.png");
		Image avatarHairM19 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m19.png");
		Image avatarHairM20 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m20.png");
		Image avatarHairM21 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m21.png");
		Image avatarHairM22 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m22.png");
		Image avatarHairM23 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m23.png");
		Image avatarHairM24 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m24.png");
		Image avatarHairM25 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m25.png");
		Image avatarHairM26 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_m26.png");
		// Twenty-six female hair images placed in the same positions in the female row, so a hair
		// index names the same numbered file in either gender; index 3 gives avatar_hair_m3.png or
		// avatar_hair_f3.png.
		Image avatarHairF1 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f1.png");
		Image avatarHairF2 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f2.png");
		Image avatarHairF3 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f3.png");
		Image avatarHairF4 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f4.png");
		Image avatarHairF5 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f5.png");
		Image avatarHairF6 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f6.png");
		Image avatarHairF7 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f7.png");
		Image avatarHairF8 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f8.png");
		Image avatarHairF9 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f9.png");
		Image avatarHairF10 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f10.png");
		Image avatarHairF11 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f11.png");
		Image avatarHairF12 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f12.png");
		Image avatarHairF13 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f13.png");
		Image avatarHairF14 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f14.png");
		Image avatarHairF15 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f15.png");
		Image avatarHairF16 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f16.png");
		Image avatarHairF17 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f17.png");
		Image avatarHairF18 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f18.png");
		Image avatarHairF19 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f19.png");
		Image avatarHairF20 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f20.png");
		Image avatarHairF21 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f21.png");
		Image avatarHairF22 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f22.png");
		Image avatarHairF23 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f23.png");
		Image avatarHairF24 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f24.png");
		Image avatarHairF25 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f25.png");
		Image avatarHairF26 = ImageLoader.getImage("jar:conf/image/ava/avatar_hair_f26.png");
		
		// Glasses are shared: the same four Image objects fill both rows of the shades component
		// after a leading null, so a glasses index picks the identical image for either gender.
		Image avatarGlasses1 = ImageLoader.getImage("jar:conf/image/ava/avatar_glasses_1.png");
		Image avatarGlasses2 = ImageLoader.getImage("jar:conf/image/ava/avatar_glasses_2.png");
		Image avatarGlasses3 = ImageLoader.getImage("jar:conf/image/ava/avatar_glasses_3.png");
		Image avatarGlasses4 = ImageLoader.getImage("jar:conf/image/ava/avatar_glasses_4.png");
		
		// Eye patches are shared between the genders in the same way, giving rows of three slots:
		// null, patch 1 and patch 2.
		Image avatarEyePatch1 = ImageLoader.getImage("jar:conf/image/ava/avatar_eyepatch_1.png");
		Image avatarEyePatch2 = ImageLoader.getImage("jar:conf/image/ava/avatar_eyepatch_2.png");
		// Scars take the same {null, scar 1, scar 2} shape in both rows and come right after the
		// eye patches in component order, matching the Patch then Scars labels.
		Image avatarScar1 = ImageLoader.getImage("jar:conf/image/ava/avatar_scar_1.png");
		Image avatarScar2 = ImageLoader.getImage("jar:conf/image/ava/avatar_scar_2.png");
		
		// Five beards, listed in both the male and the female row of the beards component, so each
		// row has six slots: null, then beards 1 to 5.
		Image avatarBeard1 = ImageLoader.getImage("jar:conf/image/ava/avatar_beard_1.png");
		Image avatarBeard2 = ImageLoader.getImage("jar:conf/image/ava/avatar_beard_2.png");
		Image avatarBeard3 = ImageLoader.getImage("jar:conf/image/ava/avatar_beard_3.png");
		Image avatarBeard4 = ImageLoader.getImage("jar:conf/image/ava/avatar_beard_4.png");
		Image avatarBeard5 = ImageLoader.getImage("jar:conf/image/ava/avatar_beard_5.png");
		
		// The mustache and sideburn components each hold a single image, so each row is just
		// {null, image} and the only valid indices are 0 and 1.
		Image avatarMustache1 = ImageLoader.getImage("jar:conf/image/ava/avatar_mustache_1.png");
		Image avatarSideburn1 = ImageLoader.getImage("jar:conf/image/ava/avatar_sideburn_1.png");

		// Accessories 1 to 20 are shared: both rows carry these same twenty objects at indices 1
		// to 20, directly after the null slot.
		Image avatarAccessory1 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_1.png");
		Image avatarAccessory2 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_2.png");
		Image avatarAccessory3 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_3.png");
		Image avatarAccessory4 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_4.png");
		Image avatarAccessory5 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_5.png");
		Image avatarAccessory6 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_6.png");
		Image avatarAccessory7 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_7.png");
		Image avatarAccessory8 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_8.png");
		Image avatarAccessory9 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_9.png");
		Image avatarAccessory10 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_10.png");
		Image avatarAccessory11 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_11.png");
		Image avatarAccessory12 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_12.png");
		Image avatarAccessory13 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_13.png");
		Image avatarAccessory14 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_14.png");
		Image avatarAccessory15 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_15.png");
		Image avatarAccessory16 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_16.png");
		Image avatarAccessory17 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_17.png");
		Image avatarAccessory18 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_18.png");
		Image avatarAccessory19 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_19.png");
		Image avatarAccessory20 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_20.png");
		// Index 21 is the only gender-specific accessory slot. The male row ends with this image
		// and the female row with avatarAccessoryF21, so index 21 resolves to a different file
		// depending on the row, while both rows keep length 22.
		Image avatarAccessoryM21 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_m21.png");
		Image avatarAccessoryF21 = ImageLoader.getImage("jar:conf/image/ava/avatar_accessory_f21.png");

		// Necklaces 1 to 6 are shared by both rows at indices 1 to 6.
		Image avatarNecklace1 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_1.png");
		Image avatarNecklace2 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_2.png");
		Image avatarNecklace3 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_3.png");
		Image avatarNecklace4 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_4.png");
		Image avatarNecklace5 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_5.png");
		Image avatarNecklace6 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_6.png");
		// Necklace indices 7 and 8 differ by gender: the male row uses M7 and M8, the female row
		// F7 and F8, so each row ends at length nine.
		Image avatarNecklaceM7 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_m7.png");
		Image avatarNecklaceM8 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_m8.png");
		Image avatarNecklaceF7 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_f7.png");
		Image avatarNecklaceF8 = ImageLoader.getImage("jar:conf/image/ava/avatar_necklace_f8.png");
		
		// Four boas, shared by both rows after the null slot for a row length of five. The boas
		// are the last of the thirteen components, so they sit in last place in avatarComponents
		// and take the last entry of avatarComponentNames.
		Image avatarBoa1 = ImageLoader.getImage("jar:conf/image/ava/avatar_boa_1.png");
		Image avatarBoa2 = ImageLoader.getImage("jar:conf/image/ava/avatar_boa_2.png");
		Image avatarBoa3 = ImageLoader.getImage("jar:conf/image/ava/avatar_boa_3.png");
		Image avatarBoa4 = ImageLoader.getImage("jar:conf/image/ava/avatar_boa_4.png");

		// graphic data per component (male, female), in the same order as the component names below
        final List<Image[][]> avatarComponents = Arrays.asList(new Image[][][]{
		  	{ // heads
    		    {avatarHeadM1, avatarHeadM2, avatarHeadM3, avatarHeadM4, avatarHeadM5, avatarHeadM6, avatarHeadM7, avatarHeadM8, avatarHeadM9, avatarHeadM10, avatarHeadM11, avatarHeadM12, avatarHeadM13, avatarHeadM14, avatarHeadM15}, 
    		    {avatarHeadF1, avatarHeadF2, avatarHeadF3, avatarHeadF4, avatarHeadF5, avatarHeadF6, avatarHeadF7, avatarHeadF8, avatarHeadF9, avatarHeadF10, avatarHeadF11, avatarHeadF12, avatarHeadF13, avatarHeadF14, avatarHeadF15}
            },
		  	{ // eyes
    		    {avatarEyeM1, avatarEyeM2, avatarEyeM3, avatarEyeM4, avatarEyeM5, avatarEyeM6, avatarEyeM7, avatarEyeM8},
    		   	{avatarEyeF1, avatarEyeF2, avatarEyeF3, avatarEyeF4, avatarEyeF5, avatarEyeF6, avatarEyeF7, avatarEyeF8}
    		},
			{ // mouth
    		   	{avatarMouthM1, avatarMouthM2, avatarMouthM3, avatarMouthM4, avatarMouthM5, avatarMouthM6, avatarMouthM7, avatarMouthM8},
    		   	{avatarMouthF1, avatarMouthF2, avatarMouthF3, avatarMouthF4, avatarMouthF5, avatarMouthF6, avatarMouthF7, avatarMouthF8}
    		},
		  	{ // hair
    		   	{null, avatarHairM1, avatarHairM2, avatarHairM3, avatarHairM4, avatarHairM5, avatarHairM6, avatarHairM7, avatarHairM8, avatarHairM9, avatarHairM10, avatarHairM11, avatarHairM12, avatarHairM13, avatarHairM14, avatarHairM15, avatarHairM16, avatarHairM17, avatarHairM18, avatarHairM19, avatarHairM20, avatarHairM21, avatarHairM22, avatarHairM23, avatarHairM24, avatarHairM25, avatarHairM26}, 
    		   	{null, avatarHairF1, avatarHairF2, avatarHairF3, avatarHairF4, avatarHairF5, avatarHairF6, avatarHairF7, avatarHairF8, avatarHairF9, avatarHairF10, avatarHairF11, avatarHairF12, avatarHairF13, avatarHairF14, avatarHairF15, avatarHairF16, avatarHairF17, avatarHairF18, avatarHairF19, avatarHairF20, avatarHairF21, avatarHairF22, avatarHairF23, avatarHairF24, avatarHairF25, avatarHairF26}
    		},
			{ // glasses
    		   	{null, avatarGlasses1, avatarGlasses2, avatarGlasses3, avatarGlasses4},
    		   	{null, avatarGlasses1, avatarGlasses2, avatarGlasses3, avatarGlasses4}
    		},
			{ // eye patches
    		   	{null, avatarEyePatch1, avatarEyePatch2},
    		   	{null, avatarEyePatch1, avatarEyePatch2}
    		},
			{ // scars
    		   	{null, avatarScar1, avatarScar2},
    		   	{null, avatarScar1, avatarScar2}
    		},
		  	{ // beards
    		   	{null, avatarBeard1, avatarBeard2, avatarBeard3, avatarBeard4, avatarBeard5}, 
    		   	{null, avatarBeard1, avatarBeard2, avatarBeard3, avatarBeard4, avatarBeard5}
    		},
		  	{ // mustache
    		   	{null, avatarMustache1}, 
    		   	{null, avatarMustache1}
    		},
		  	{ // sideburn
    		   	{null, avatarSideburn1}, 
    		   	{null, avatarSideburn1}
    		},
		  	{ // accessories
    		   	{null, avatarAccessory1, avatarAccessory2, avatarAccessory3, avatarAccessory4, avatarAccessory5, avatarAccessory6, avatarAccessory7, avatarAccessory8, avatarAccessory9, avatarAccessory10, avatarAccessory11, avatarAccessory12, avatarAccessory13, avatarAccessory14, avatarAccessory15, avatarAccessory16, avatarAccessory17, avatarAccessory18, avatarAccessory19, avatarAccessory20, avatarAccessoryM21},
    		   	{null, avatarAccessory1, avatarAccessory2, avatarAccessory3, avatarAccessory4, avatarAccessory5, avatarAccessory6, avatarAccessory7, avatarAccessory8, avatarAccessory9, avatarAccessory10, avatarAccessory11, avatarAccessory12, avatarAccessory13, avatarAccessory14, avatarAccessory15, avatarAccessory16, avatarAccessory17, avatarAccessory18, avatarAccessory19, avatarAccessory20, avatarAccessoryF21}
    		},
		  	{ // necklace
    		   	{null, avatarNecklace1, avatarNecklace2, avatarNecklace3, avatarNecklace4, avatarNecklace5, avatarNecklace6, avatarNecklaceM7, avatarNecklaceM8},
    		   	{null, avatarNecklace1, avatarNecklace2, avatarNecklace3, avatarNecklace4, avatarNecklace5, avatarNecklace6, avatarNecklaceF7, avatarNecklaceF8}
    		},
		  	{ // boa
    		   	{null, avatarBoa1, avatarBoa2, avatarBoa3, avatarBoa4},
    		   	{null, avatarBoa1, avatarBoa2, avatarBoa3, avatarBoa4}
            }
        });
        
		// display names of the components
		final String[] avatarComponentNames = new String[]{
		    Translator.getString("label.Head[i18n]: Heads"), 
		    Translator.getString("label.Eyes[i18n]: Eyes"),
		    Translator.getString("label.Mouth[i18n]: Mouths"),
		    Translator.getString("label.Hair[i18n]: Hairs"),
            Translator.getString("label.Shades[i18n]: Shades"),
		    Translator.getString("label.Patch[i18n]: Eye Patches"),
		    Translator.getString("label.Scars[i18n]: Scars"),
		    Translator.getString("label.Beard[i18n]: Beards"),
			Translator.getString("label.Mustache[i18n]: (Mu)staches"),
		    Translator.getString("label.Sideburn[i18n]: Sideburns"),
		    Translator.getString("label.Accessories[i18n]: Accessories"),
			Translator.getString("label.Neck[i18n]: Neck(lace)"),
            Translator.getString("label.Boas[i18n]: Feather Boas")};

		
		// Gender labels follow the row order of avatarComponents: position 0 labels the male rows
		// built from the M images, and position 1 the female rows built from the F images. The
		// component table above is a fixed-size list over its array from Arrays.asList, so it
		// cannot grow or shrink. Its thirteen entries line up one to one with the thirteen
		// component names; the fifth component, the glasses, pairs with the Shades label. Every
		// label comes from Translator.getString at the time createLayout runs.
		final String[] avatarGenderNames = new String[]{
		    Translator.getString("label.Male[i18n]: Male"), 
		    Translator.getString("label.Female[i18n]: Female")};
		
		// create avatar layout
		return new AvatarLayout(avatarDisabled, avatarBackgrounds, 
		    avatarPatterns, avatarPatternColors, avatarComponents, avatarComponentNames, avatarGenderNames);
	}
}
