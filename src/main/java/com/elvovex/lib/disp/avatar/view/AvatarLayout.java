package com.elvovex.lib.disp.avatar.view;

import java.awt.Image;
import java.util.List;

/**
 * The images an avatar is drawn from: the disabled image, background colors, patterns with
 * their colors, and per component a male and a female image set, with the names of components
 * and genders.
 */
public class AvatarLayout {

	private Image disabled;
	private int[] backgrounds;
	private Image[] patterns;
	private int[] patternColors;
	/**
	 * One entry per component, holding its male and female image sets.
	 */
	private List<Image[][]> components;
	private String[] componentNames;
	private String[] genderNames;

	/**
	 * The arrays and the list are stored as given, not copied, so later changes made by the caller
	 * show through.
	 */
	public AvatarLayout(Image disabled, int[] backgrounds, Image[] patterns, int[] patternColors, List<Image[][]> components, String[] componentNames, String[] genderNames) {
		this.disabled = disabled;
		this.backgrounds = backgrounds;
		this.patterns = patterns;
		this.patternColors = patternColors;
		this.components = components;
		this.componentNames = componentNames;
		this.genderNames = genderNames;
	}

}
