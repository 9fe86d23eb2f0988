/*
 * Shows the current step of a tutorial as a floating, non-opaque panel laid over a parent
 * component, with an HTML text pane in the center and a Next button at the bottom right, all drawn
 * over a nine-patch background. Each constructor ends in the one that takes a Tutorial. That
 * constructor builds the children, registers a listener on the tutorial and then calls update
 * once. After that, every tutorial notification runs update again: it refills the text, shows or
 * hides the Next button, and calls position to place the panel inside the root pane using the
 * instruction's position string. Clicks on Next go to tutorial.handleNext and outside events enter
 * through handle, so the Tutorial object holds the step state and the overlay only mirrors it. The
 * nested button UI paints the Next button with one of three nine-patch images, chosen from the
 * button model's pressed, selected and rollover flags.
 */
package com.elvovex.lib.disp.tutorial.view;

import com.elvovex.lib.base.gui.swing.PanelOverlay;
import com.elvovex.lib.base.gui.swing.document.InternetTextPane;
import com.elvovex.lib.base.gui.swing.image.ImageConverter;
import com.elvovex.lib.base.gui.swing.image.NinePatch;
import com.elvovex.lib.disp.tutorial.model.Instruction;
import com.elvovex.lib.disp.tutorial.model.InstructionList;
import com.elvovex.lib.disp.tutorial.model.Tutorial;
import com.elvovex.lib.text.translate.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Generic panel to support tutorial in JFC.
 */
public class TutorialOverlay extends PanelOverlay {

    // background and buttons styles
    private static final byte BACKGROUND_DATA[] = { 31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -19, -106, -69, 75, 3, 65, 16, -58, 55, 103, 18, 53, 34, -60, -62, 71, -32, -124, -60, 34, -74, 65, 59, 21, -108, -120, -118, 69, -76, 84, -120, 69, 44, 20, -76, 18, 65, -51, 95, 96, 111, 41, -74, 62, 64, 108, -76, -80, 72, 99, 32, -96, 96, -91, -91, 125, 48, 32, -120, -47, 32, 88, 4, -50, 111, 96, 86, -50, -27, 30, 49, 47, 16, 61, -8, 53, 59, -113, -113, -35, -37, -103, -39, -77, 103, -31, -37, -15, 10, 93, -24, 91, -101, 66, 75, -50, 38, 50, -87, -24, -10, -45, -59, -111, 38, 68, 122, 67, -120, -106, -96, 48, 12, -93, 18, 12, 33, -124, 19, -107, -26, -7, 83, -104, 62, 15, -64, -95, 11, 47, -16, -125, 54, 16, 0, 29, 54, 4, -40, -57, -49, 49, 26, -25, -8, -10, -39, -24, -111, -97, 15, -52, -125, 75, -16, -24, -14, -17, -120, 2, -56, -128, 69, 16, 100, 125, -97, -86, 105, -95, 71, -10, 110, 112, 64, -26, -15, -15, -112, 113, 126, 62, 99, -28, -13, 73, -104, 87, 29, 33, 31, -14, 69, -52, 49, 98, 7, 65, 39, -17, -41, 99, -93, 39, -9, -75, 79, -90, 116, 58, -26, -86, 97, 7, 98, 79, -112, -93, -97, 53, -65, -10, -87, -24, -47, -103, -89, -28, -66, -54, -27, -107, -86, -11, 40, 118, 108, -84, 111, 7, -71, 66, 124, -74, -102, -123, 30, -3, -25, 27, 90, -50, -27, -26, -86, -42, -110, 100, -77, -119, 123, -28, -118, -14, -1, -12, 90, -24, -75, 98, -23, -107, -106, -117, -59, 84, -51, 122, -56, -15, -114, 92, 67, -96, 23, -76, -78, -98, -71, 55, -76, -53, -5, 86, -85, -106, 4, -71, 70, -127, -50, -75, -94, -10, -94, -114, 6, -24, 77, -128, 48, -41, 104, 51, -12, 38, 65, -92, -55, 122, 3, -1, 122, -65, 90, -49, 124, 95, -52, -11, 78, 107, 111, -11, -86, -9, 82, 105, -7, 67, -87, 7, -75, -65, 80, -67, -33, -42, -79, -97, 61, 40, -11, 110, -43, -49, -42, -22, -40, -81, -9, -112, 107, 88, -23, 103, 106, -65, -18, 2, -121, -94, -10, 121, 116, -123, 28, -45, 46, -3, 90, -29, -39, 65, -77, -14, 84, -18, -109, 102, 104, -95, -80, -28, -86, 65, 62, 60, 111, -77, -120, 93, 0, 49, -31, 60, -113, -28, -68, -91, 25, 73, -77, 114, 29, 92, -125, 23, -45, 93, -74, -125, -26, -54, 29, -40, 5, 83, -84, -27, 54, 111, 5, -81, -5, -39, 47, -60, -25, 65, 51, 101, -124, -17, 90, -100, -17, -72, -103, 56, -37, 70, -40, 55, -54, -79, 110, -17, 9, -71, 44, -9, 25, -32, -77, -17, -31, 59, 22, -26, 90, 26, 80, -120, -80, 77, 103, -33, -97, -68, -105, -52, -102, 13, 127, 15, 58, 80, -81, -9, -4, 39, -37, -36, -51, -17, 97, 12, 0, 0 };
    /**
     * The compressed bytes are turned into an image once, when the class loads, and wrapped as a
     * nine-patch, so one instance is shared by every overlay and stretched to each panel's size in
     * paintComponent.
     */
    private static final NinePatch BACKGROUND = new NinePatch(ImageConverter.compressedByteArrayToImage(BACKGROUND_DATA));

    /**
     * Image data for the Next button when it is neither pressed, selected nor under the mouse;
     * TutorialButtonUI uses it as the fallback case.
     */
    private static final byte BUTTON_NORMAL_DATA[] = { 31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -35, -104, 77, 75, -29, 80, 20, -122, 47, -30, 8, 110, -35, -69, -104, -115, 110, 92, 8, 110, 7, 92, -69, -16, 23, -52, -58, -97, 32, -62, -52, 8, 3, 93, -71, -19, -58, 66, 65, 18, 105, -55, -48, -46, -62, -84, 102, 57, 32, -116, 8, -126, 50, 101, 126, -126, 45, 77, -65, 43, -35, -76, 54, 109, -45, 28, -49, 123, -15, 66, 40, -79, 83, -109, -42, 68, 15, -68, -69, -28, -100, 39, -121, -5, 113, -34, -4, -68, 23, 31, -66, 45, -117, 45, -79, -2, -27, 72, 44, 125, -34, -37, -1, 125, -80, -15, -75, -7, 43, -77, 36, -60, -15, -95, 16, -53, -74, 32, 34, 63, 34, 33, 68, 16, -7, -83, -5, 94, -11, 49, 30, -113, 31, -57, 98, -79, 11, -42, 95, -106, -51, 34, -97, 114, 88, 38, -21, -102, -123, -100, -56, 61, 47, -50, 79, -100, -21, 15, -22, 36, 78, 79, 41, -107, 74, 81, -79, 88, 36, -45, 52, -87, 90, -83, 82, -85, -43, -14, -91, 70, -93, 65, -75, 90, 77, -26, 66, 78, -50, 125, -59, 53, 118, 3, 112, -81, -16, -69, 9, 112, 26, -122, 65, -71, 92, 78, -42, -23, 118, -69, 52, 24, 12, 104, 52, 26, -111, -29, 56, -28, 55, -16, -18, 120, 60, -90, -31, 112, 40, 115, -74, -37, 109, -54, -25, -13, -12, -61, 48, 80, 115, -27, -123, -36, 107, -86, -89, -8, -10, 122, -67, 78, -106, 101, -55, -4, -117, 10, -28, 70, 13, -44, -30, -102, -88, -67, 54, 35, -13, 42, 63, 119, 3, -42, 116, 58, 77, -99, 78, -121, 108, -37, 94, 24, -25, 100, -96, 22, 106, 114, 109, 48, -84, -50, -64, 124, -90, -6, -118, -9, 22, -39, -45, -25, 2, 53, 81, -101, 25, -64, 50, -115, 117, -121, -65, -121, 116, 93, -89, 102, -77, -7, -86, 125, -99, 12, -44, 6, 3, -77, -20, 76, -23, 49, -50, 42, -54, 102, -77, -44, -17, -9, 67, 99, 85, 1, 6, 102, -71, 120, -90, -57, -37, -24, -83, -90, 105, 114, -81, -122, -79, 14, 38, 3, 12, 96, 97, -90, 109, -113, 30, -97, -88, 61, -42, -21, -11, -62, 5, 117, 5, 88, -104, -23, -60, -93, -57, 114, 45, -32, -4, -58, -103, 24, -107, 0, 11, 51, -71, -41, -124, -102, 61, 112, 63, -54, 59, 43, 10, 107, 65, 5, 88, -104, -55, 124, -30, 117, -49, 74, -72, -45, -27, 61, 25, -28, -34, -102, 119, -128, -123, -49, 9, -57, -125, -41, 2, 111, -71, 92, -114, 28, 47, -9, -48, 114, -15, -86, 117, 113, 7, 94, -52, 49, -104, 13, -94, 18, 96, 97, -90, 59, -113, -3, -90, -127, 55, -109, -55, 80, -1, -31, 33, 92, 72, 87, -128, -123, -103, 52, 15, -34, -73, 118, -2, 66, -123, 8, -34, 111, -123, 41, 51, -60, 91, -101, 31, -96, -13, 8, -51, 103, -25, -1, -103, -49, -44, -4, 91, -120, -64, -4, 91, -104, 113, -2, 85, -2, -30, 82, -11, 25, 62, -24, -75, -4, 5, 106, 113, -51, -53, 23, -8, 11, -73, 127, -45, -63, -52, -98, 74, 122, 43, -20, 85, -52, 31, -16, 111, -24, -61, -68, -4, 27, 114, -70, -4, -101, -18, -61, -65, -71, 5, -49, 10, -33, 77, -55, 100, 82, -82, 17, -52, 68, -107, 74, 69, -34, -35, 126, -3, 49, -10, 18, -4, 113, -87, 84, -110, 57, 57, -9, 117, 64, 127, 60, -87, 77, -50, -11, -99, 115, -62, 11, -2, 11, -16, -17, 65, -87, -54, -70, 101, 33, -25, -26, 28, 57, -33, -117, -62, -6, 127, -10, 8, 84, 6, 62, -54, 17, 20, 0, 0 };
    private static final NinePatch BUTTON_NORMAL = new NinePatch(ImageConverter.compressedByteArrayToImage(BUTTON_NORMAL_DATA));

    /**
     * Image data for the button while the model reports rollover, which only happens because
     * installDefaults turns rollover on.
     */
    private static final byte BUTTON_ROLLOVER_DATA[] = { 31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -35, -104, 59, 107, 27, 65, 20, -123, 7, -29, 24, -36, -70, 79, -31, 38, 110, 82, 24, -36, 6, 82, -89, 112, 111, 37, -32, -92, 86, -31, 68, -127, -56, -42, 3, 11, 9, -1, -125, 84, -63, 118, -103, 46, 85, -54, -128, -63, 38, 96, -111, 16, -31, 74, 32, 11, -12, 2, -55, 66, -17, 7, 18, -84, -92, -43, -34, -36, 51, 48, -80, -104, -75, 34, -81, -92, -20, -38, 3, -89, -45, -36, -13, -19, 101, 118, 116, -49, 126, 107, -120, 39, -5, -53, -30, -71, 120, -6, -23, -93, 88, 122, -13, 106, -5, -57, -69, 103, -2, -22, -9, -81, 75, 66, 28, 124, 16, 98, 89, 23, 68, 100, 71, 36, -124, -104, 69, 118, 125, 31, -85, -42, -67, 94, -17, -63, -37, -35, -35, 51, -42, 31, -106, -50, 34, -101, 50, 88, 69, -42, 37, 11, 53, 81, 123, 94, -100, 47, -72, -42, 57, 124, -34, -17, -19, 81, 32, 16, -96, 124, 62, 79, -59, 98, -111, 50, -103, 12, -43, 106, 53, 91, -70, 41, -107, -88, 92, 46, -53, 90, -88, -55, -75, 127, -78, -57, -53, 25, -72, 87, 120, -17, 103, 112, -122, 66, 33, -118, 70, -93, -46, -89, -41, -21, -47, 96, 48, -96, -47, 104, 68, -122, 97, -112, -35, -123, -67, -29, -15, -104, -122, -61, -95, -84, 89, -81, -41, 41, 22, -117, 81, 56, 28, -122, -25, -54, 61, -71, -41, 84, 79, -15, -20, -71, 92, -114, 52, 77, -109, -11, 23, -75, 80, 27, 30, -16, 98, 79, 120, -81, 77, -55, -68, -54, -65, -5, 5, -42, 96, 48, 72, -83, 86, -117, 116, 93, 95, 24, -25, -19, 5, 47, 120, -78, 55, 24, 86, -89, 96, -2, -94, -6, -118, 125, -117, -20, -23, 93, 11, -98, -16, 102, 6, -80, 76, 98, -35, -30, -25, -95, 125, -65, -97, -78, -39, -84, -36, -45, -19, 118, 29, 17, -68, -63, -64, 44, 91, 19, 122, -116, -69, -118, 34, -111, 8, 85, -85, 85, -57, 88, -107, -64, -64, 44, 103, 119, -12, 120, 19, -67, -11, 115, 111, 113, -57, -76, -37, 109, -57, 121, -63, 0, 22, 102, -38, -76, -24, -15, -111, 122, -57, 42, -107, -118, -29, -84, 74, 96, 97, -90, 35, -117, 30, -97, 123, 118, 118, 40, -103, 76, 82, -93, -47, 112, -100, 83, 9, 44, -52, 100, 62, 19, 106, -10, 40, -67, -10, 120, 40, -99, 78, -69, -30, 44, -104, -49, 4, 51, -127, 77, -79, 42, 94, 67, -14, 94, 95, 83, -89, -45, 113, -100, 83, 9, 44, 124, 79, 24, 22, -68, 26, 120, -29, -15, -72, -21, 120, 121, 78, -47, 76, -68, -22, 92, 20, 112, 126, 83, -87, 20, 53, -101, 77, -57, 57, -107, -64, -62, 76, 57, -117, -9, -19, 88, -34, -67, -121, -121, 84, 117, -47, -3, 0, 22, 102, 58, -74, -32, 125, 104, -9, 47, -108, 112, -31, -1, 91, 98, -62, 12, -15, -48, -26, 7, -24, -44, 69, -13, -39, -23, 63, -26, 51, 53, -1, 38, 92, 48, -1, 38, -90, -100, 127, 85, -66, -72, 80, 125, 70, 14, -6, 95, -7, 2, 94, -20, 121, 113, -113, 124, 97, -50, 111, 39, 96, -26, 76, 37, -77, 21, 50, 86, -65, -33, -105, -7, 13, 125, -104, 87, 126, 67, 77, 83, 126, 59, -79, -111, -33, -52, 66, 102, 69, -18, 38, -97, -49, 39, -49, 8, -18, -104, 18, -25, 91, -52, 78, 118, -13, 49, -34, 125, -28, -29, 66, -95, 32, 107, 114, -19, -53, 25, -13, -15, 109, 109, 112, -83, 16, -41, 68, 22, -68, -102, -31, -37, -125, -46, 13, -21, 55, 11, 53, 55, -26, -56, -7, 88, -28, -44, -9, -77, -65, -63, -24, 14, -110, 17, 20, 0, 0 };
    private static final NinePatch BUTTON_ROLLOVER = new NinePatch(ImageConverter.compressedByteArrayToImage(BUTTON_ROLLOVER_DATA));

    /**
     * Image data for the button while it is pressed or selected; this case is checked before
     * rollover, so a pressed button under the mouse shows this image.
     */
    private static final byte BUTTON_PRESSED_DATA[] = { 31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -27, -104, 61, 76, 83, 97, 20, -122, -65, 16, 36, 97, 101, 119, 112, -111, -59, -127, -124, -43, -60, -39, -63, -63, 0, -106, -60, 4, 13, 72, -84, -73, -48, 66, 35, -2, 4, 77, -4, 7, 5, 116, 118, 50, 104, -100, 116, 114, 112, 64, -125, 109, 82, -124, 98, 107, -119, -119, 82, -127, 84, 74, -75, -40, 66, -53, 79, 4, 11, 45, 61, -98, -9, -45, -85, 109, -87, -91, 92, -60, 91, 116, 120, 3, 67, -17, 121, -97, 30, -66, 123, -66, -13, -14, 56, 34, 118, -99, 45, 22, -5, -60, -18, 54, -85, 40, 58, 122, -16, 80, -33, -15, -67, 103, -62, 79, 30, 22, 9, 113, -82, 69, -120, -30, -124, 32, 34, 45, 34, 33, -60, 86, -92, -43, 119, -25, 106, 81, -28, -46, 30, 69, 81, 46, 89, 45, 85, -10, 38, -59, -32, 81, -116, -122, -124, -15, 100, 45, 105, 84, -110, 21, 84, -116, -75, 78, -45, 41, 3, 106, -94, -10, 70, -2, -7, -14, -18, -25, 90, 14, 102, -92, -10, -13, -115, 116, -29, -102, -103, 62, 6, 108, -12, 57, -24, -96, -87, -55, 126, -118, -50, 14, 107, 82, 120, 122, -128, -62, -95, -105, -78, 22, 106, 114, -19, 65, 102, 63, -112, -109, 59, 55, 111, 9, 63, 123, -41, -46, 92, 67, -99, 29, 22, -70, -35, 115, 90, -6, 44, 127, 121, 67, -85, -79, 119, -108, 88, -11, 82, 50, 49, 70, -76, 54, -82, 73, 120, 118, 45, -2, -98, -30, 43, -93, -78, -26, 92, -28, 21, -35, -23, 105, -93, -101, -99, 45, -16, 44, -55, -54, -3, 123, -34, 50, -75, -89, -78, -97, 83, 54, 90, -7, -6, 86, -42, -41, -54, -73, -111, 80, 27, 30, -16, 98, 79, 120, -105, -83, 99, -50, -50, 91, -54, -97, 115, -15, -33, -122, 58, -82, 91, 104, 97, -50, 77, -119, -72, 119, -37, 56, 51, 5, 47, 120, -78, 55, 24, 74, -45, -104, -77, -13, -34, 51, 55, -43, -56, -66, -30, -71, -19, -20, 105, -82, 94, -61, -101, 25, -64, -110, -117, -73, -110, -65, 15, 93, -67, 108, 34, -1, -121, 23, 52, 23, 117, -45, -30, -4, -120, 46, -126, 55, 24, -104, -91, -14, 103, -113, -41, -13, 98, 86, 81, 119, -105, -107, 102, 66, 78, -35, 88, 85, -127, -127, 89, -64, -108, -115, -73, 2, -67, -67, -62, -67, 13, -8, -19, 52, 31, 125, -83, 59, 47, 24, -64, -62, 76, 21, -78, -57, -23, -68, 93, -83, -26, 106, -7, -114, -123, 66, -125, -70, -77, -86, 2, 11, 51, -127, 45, -109, -41, -47, -40, 112, -104, -68, -93, 79, 121, -50, -70, 116, -25, 84, 5, 22, 102, -6, 126, 38, 126, -19, 45, -8, 57, 125, -94, -66, -118, 124, 19, -49, 11, -30, 44, -92, -98, 9, 102, 2, 91, -22, -114, -123, -33, -109, 13, -11, -43, -28, 27, 127, -58, -77, -60, -93, 59, -89, 42, -80, -16, -100, 0, 91, 38, 111, 12, -68, 110, -41, -93, -126, -29, -99, -12, -11, -57, 82, 120, -43, 115, 17, -64, 121, -104, 24, -21, -29, -69, 92, -65, -71, -101, 41, -80, 48, -109, -97, 119, -71, -52, -9, -83, 23, -9, 90, -9, -83, 86, -98, 123, 67, -70, 115, -86, 2, 11, 51, -11, -54, 123, 110, 103, -49, 95, -36, 33, 35, -68, -121, 23, -38, -3, 6, -90, 127, 101, 127, -128, 30, 52, -101, -114, 20, -54, 126, 6, -106, 124, -10, 95, 121, 46, 116, -34, 127, -63, -112, -49, -2, -85, -26, -117, 1, -20, -20, -24, 51, 114, -48, -33, -54, 23, -16, 98, 79, 120, -25, -101, 47, 82, -13, -37, 125, -52, 56, -50, 84, 50, 91, 33, 99, 45, 47, -3, -56, 111, -15, 63, -104, -33, -106, -46, -14, 27, 60, 55, -101, -33, 82, -123, -52, -118, -36, 77, 23, 47, 24, -27, 25, 65, -90, 13, 113, -66, -99, 13, 15, 105, -50, -57, -111, 25, -89, -52, -57, -97, 2, 118, 89, -109, 107, 59, 55, -99, -113, 115, -85, -100, 107, -75, 31, -85, -85, -77, -79, 60, 44, -38, -94, -126, -84, 97, 22, 106, -106, 103, -99, -81, -1, -73, -12, -6, -1, -39, 55, 124, -39, 27, 3, 17, 20, 0, 0 };
    private static final NinePatch BUTTON_PRESSED = new NinePatch(ImageConverter.compressedByteArrayToImage(BUTTON_PRESSED_DATA));

    /**
     * Source of the current instruction; update and position read it on every call, so it must not
     * be null after construction.
     */
    private Tutorial tutorial;
    /**
     * Cleared and refilled with HTML for each new instruction; it sits in the center of the border
     * layout and takes whatever space the button row leaves.
     */
    private InternetTextPane textArea;
    /**
     * Shown only for instructions without a trigger, where clicking it is the only way to advance.
     */
    private JButton nextButton;
    
    /**
     * Starts with an empty Tutorial, whose content is decided by the Tutorial class itself.
     */
    public TutorialOverlay(Component parent) {
        this(parent, new Tutorial());
    }
    
    /**
     * Wraps raw string rows in an InstructionList; how each row becomes an instruction is decided
     * by InstructionList.
     */
    public TutorialOverlay(Component parent, String[][] instructions) {
        this(parent, new InstructionList(instructions));
    }
    
    public TutorialOverlay(Component parent, InstructionList instructions) {
        this(parent, new Tutorial(instructions));
    }
    
    /**
     * Order matters here: textArea and nextButton are created before update runs at the end, since
     * update writes to both, and the fixed size is set before update because position measures the
     * panel with getWidth and getHeight.
     */
    public TutorialOverlay(Component parent, final Tutorial tutorial) {
        // PanelOverlay receives the parent component; the overlay draws its own background in
        // paintComponent, which is why it is marked non-opaque below.
        super(parent);
        this.tutorial = tutorial;
        
        // set layout
        this.setOpaque(false);
        this.setLayout(new BorderLayout());
        // The 7 pixel inset keeps the text and the button away from the edges of the nine-patch
        // frame.
        this.setBorder(new EmptyBorder(7, 7, 7, 7));
        this.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // The panel keeps this 300 by 160 size, and position uses these values to centre or
        // right-align it, so changing them shifts every computed location.
        this.setSize(300, 160);
        
        // create sub-components
        textArea = new InternetTextPane();
        // Non-opaque so the nine-patch background painted by the overlay shows through behind the
        // text.
        textArea.setOpaque(false);
        this.add(textArea, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new BorderLayout());
        this.add(buttonPanel, BorderLayout.SOUTH);
        
        // The label is looked up through Translator under the key shown.
        nextButton = new JButton(Translator.getString("action.Next[i18n]: Next"));
        // The custom UI replaces Metal painting; its installDefaults runs here and turns off the
        // border, focus painting and content fill.
        nextButton.setUI(new TutorialButtonUI());
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only advances the tutorial; the display change then arrives through the listener
                // registered below, not from this handler.
                tutorial.handleNext();
            }
        });
        // EAST inside the south panel puts the button at the bottom right at its preferred width.
        buttonPanel.add(nextButton, BorderLayout.EAST);
        
        // register handler
        this.tutorial.addTutorialListener(new Tutorial.TutorialListener() {
            // Fired by the tutorial when its state changes; refreshing here keeps the panel in
            // step whether the change came from Next or from handle.
            public void handleTutorial() {
                update();
            }
        });
        
        // prepare display
        update();
    }

    /**
     * Passes an outside event name to the tutorial, which decides what it means for the current
     * step; any resulting change comes back through the listener.
     */
    public void handle(String trigger) {
        tutorial.handle(trigger);
    }
    
    // ---- internal methods ----

    private void update() {
        // Refreshes the panel from the tutorial's current instruction; a null instruction means
        // there is nothing to show, so the overlay hides itself instead.
        Instruction instruction = tutorial.getInstruction();
        if (instruction != null) {
            // The panel's own font (SansSerif 12 unless changed) is carried into the HTML, so the
            // text and the button use the same face.
            Font font = getFont();
            
            // change text
            textArea.clear();
            // The old content is cleared first so each instruction replaces the last one instead
            // of being appended; the instruction text is placed as HTML inside a font tag with a
            // dark grey colour.
            textArea.addHTML("<font face=\"" + font.getName() + "\" size=\"" + font.getSize() + "\" color=\"#404040\">" + instruction.getText() + "</font>");
            
            // show next button (if no trigger)
            nextButton.setFont(this.getFont());
            // An instruction with a trigger waits for handle to be called, so the button is
            // hidden; with a null trigger the user must click Next. The panel is then moved, since
            // each instruction may carry its own position.
            nextButton.setVisible(instruction.getTrigger() == null);
                
            // position instruction
            position();
        } else {
            // Only hides the panel; the listener stays registered with the tutorial.
            setVisible(false);
        }
    }
    
    /**
     * Places the panel inside the root pane according to the instruction's position string;
     * nothing moves when there is no current instruction or the panel is not yet inside a root
     * pane.
     */
    protected void position() {
        Instruction instruction = tutorial.getInstruction();
        if (instruction != null) {
            // position instruction
            JRootPane root = SwingUtilities.getRootPane(this);
            if (root != null) {
                int rootW = root.getWidth();
                int rootH = root.getHeight();
                int w = this.getWidth();
                int h = this.getHeight(); 
                
                int x = 0;
                int y = 0;
                
                // calculate x-/y-coordinates
                String[] parts = instruction.getPosition().split(":");
                // The position string is split on colons and needs at least four parts: a
                // horizontal anchor L, C or R, an x offset, a vertical anchor T, C or B, and a y
                // offset. Fewer parts throw ArrayIndexOutOfBoundsException and non-numeric offsets
                // throw NumberFormatException; an unknown anchor letter leaves the base at 0, the
                // same as L or T.
                if (parts[0].equals("L")) {
                    x = 0;
                } else if (parts[0].equals("C")) {
                    // Centering uses integer division, so when the leftover space is odd the extra
                    // pixel is dropped.
                    x = (rootW - w) / 2;
                } else if (parts[0].equals("R")) {
                    x = rootW - w;
                }
                // The offset is added after the anchor is chosen and may be negative. Example:
                // with a root 800 wide and a panel 300 wide, "C:10:..." gives (800 - 300) / 2 + 10
                // = 260.
                x += Integer.parseInt(parts[1]);
                if (parts[2].equals("T")) {
                    y = 0;
                } else if (parts[2].equals("C")) {
                    y = (rootH - h) / 2;
                } else if (parts[2].equals("B")) {
                    // Bottom alignment puts the panel's lower edge on the root's lower edge; with
                    // root height 600, panel height 160 and a y offset of -5, y becomes 600 - 160
                    // - 5 = 435.
                    y = rootH - h;
                }
                // The resulting coordinates are taken relative to the root pane's size, not the
                // parent component's.
                y += Integer.parseInt(parts[3]);
                
                // set component location
                this.setLocation(x, y);
            }
        }
    }
    
    /**
     * Draws only the stretched nine-patch over the full bounds and does not call the superclass
     * method; the child components paint on top of it afterwards.
     */
    public void paintComponent(Graphics g) {
        BACKGROUND.paint((Graphics2D)g, new Rectangle(0, 0, this.getWidth(), this.getHeight()));
    }
    
    /**
     * Replaces the Metal look so the Next button is drawn entirely from the nine-patch images,
     * with its own hand-made text and icon layout.
     */
    private class TutorialButtonUI extends MetalButtonUI {
        /**
         * Computed once per UI instance from the os.name system property: 1 when it contains "mac
         * os x" in any letter case, otherwise 0. It is added to the text baseline in paint.
         */
        private final int TEXT_OFFSET = (System.getProperty("os.name").toLowerCase().indexOf("mac os x") >= 0) ? 1 : 0; 
        /**
         * Only the rollover colour differs; the normal and pressed states share one dark grey.
         */
        private final Color normalTextColor = new Color(0xff202020);  
        private final Color rolloverTextColor = new Color(0xff303030); 
        private final Color pressedTextColor = new Color(0xff202020);
        
        public TutorialButtonUI() {
            super();
        }

        /**
         * With opaque, border, focus and content fill all off, nothing of the Metal look is drawn
         * behind the images painted in paint; rollover is turned on so the model's rollover flag
         * changes as the mouse moves over the button.
         */
        public void installDefaults(AbstractButton b) {
            super.installDefaults(b);
            b.setOpaque(false);
            b.setBorderPainted(false);
            b.setRolloverEnabled(true);
            b.setFocusPainted(false);
            b.setContentAreaFilled(false);
        }

        /**
         * Paints the background image first, then lays out the text and icon by hand from the
         * button's alignment and text position, and draws the text before the icon.
         */
        public void paint(Graphics g, JComponent c) {
            // turn on anti alias for text AND graphics
            Graphics2D g2 = (Graphics2D)g;
            // The hints are set on the Graphics passed in, so they apply to everything drawn after
            // them in this call.
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            int width = c.getWidth();
            int height = c.getHeight();

            AbstractButton button = (AbstractButton)c;

            ButtonModel model = button.getModel();
            // A disabled button gets no background image at all, only its text and its disabled
            // icon.
            if (c.isEnabled()) {
                // Pressed or selected wins over rollover, so the three images cover every enabled
                // state between them.
                if (model.isPressed() || model.isSelected()) {
                    BUTTON_PRESSED.paint(g2, new Rectangle(0, 0, width, height));
                } else {
                    if (model.isRollover()) {
                        BUTTON_ROLLOVER.paint(g2, new Rectangle(0, 0, width, height));
                    } else {
                        BUTTON_NORMAL.paint(g2, new Rectangle(0, 0, width, height));
                    }
                }
            }

            // now paint the content
            Icon icon;

            // A disabled button takes its disabled icon. Either icon may be null, and then it adds
            // no width and is not painted.
            if (button.isEnabled()) {
                icon = button.getIcon();
            } else {
                icon = button.getDisabledIcon();
            }

            // The 2 pixel gap between icon and text drops to 0 when only one of them is present,
            // so a lone label is not pushed off centre.
            int TEXT_ICON_MARGIN = 2;
            int iconWidth = 0;
            int iconHeight = 0;
            if (icon != null) {
                iconWidth = icon.getIconWidth();
                iconHeight = icon.getIconHeight();
            }
            String text = button.getText();
            // A null label is treated as empty, so stringWidth and drawString always receive a
            // string.
            if (text == null) {
                text = "";
            }
            if ((icon == null) || (text.equals(""))) {
                TEXT_ICON_MARGIN = 0;
            }

            int horizontalAlignment = button.getHorizontalAlignment();
            
            // distinguish three cases (left, right, center)
            FontMetrics metrics = g.getFontMetrics();
            // Widths and heights come from the metrics of the Graphics' current font.
            int fontWidth = metrics.stringWidth(text);
            int fontHeight = metrics.getHeight();
            
            // left/right/center checker
            int x;
            // LEFT and RIGHT keep a fixed 5 pixel inset; any other alignment centres the combined
            // text, icon and gap. Example: width 80, text 30 wide and no icon give a margin of 0
            // and x = (80 - 30) / 2 = 25.
            if (horizontalAlignment == AbstractButton.LEFT) {
                // left
                x = 5;
            } else if (horizontalAlignment == AbstractButton.RIGHT) {
                // right
                x = width - fontWidth - iconWidth - TEXT_ICON_MARGIN - 5;
            } else {
                // center
                x = ((width - (fontWidth + iconWidth + TEXT_ICON_MARGIN)) / 2);
            }
            
            // move to text position
            int xText = x;
            // The baseline centres the font's line height, then adds the ascent and the platform
            // offset and subtracts 1. Example: height 24, font height 15, ascent 12 and offset 0
            // give (24 - 15) / 2 = 4, then 4 + 12 - 1 = 15.
            int yText;
            
            // NOTE: if the font metrics is buggy the result is messed up!
            // calculate the y position
            yText = (((height - fontHeight) / 2) + metrics.getAscent()) + TEXT_OFFSET - 1;

            // move to icon position
            int xIcon = x;
            // The icon is centred vertically on its own height; with no icon that height is 0 and
            // the icon is never drawn.
            int yIcon = (height - iconHeight) / 2;
    
            int horizontalTextPosition = button.getHorizontalTextPosition();
            // Both LEADING and TRAILING start from the common x: LEADING sets xIcon to xText plus
            // the margin, while TRAILING shifts the text right by the margin and the icon width.
            if (horizontalTextPosition == AbstractButton.LEADING) {
                xIcon = xText + TEXT_ICON_MARGIN;
            } else if (horizontalTextPosition == AbstractButton.TRAILING) {
                xText = xIcon + TEXT_ICON_MARGIN + iconWidth;
            } else if (horizontalTextPosition == AbstractButton.LEFT) {
                // The LEFT and RIGHT text positions pin the text 5 pixels from one edge and move
                // the icon only for right or centre alignment; with left alignment the icon stays
                // at x.
                xText = 5;
                if (horizontalAlignment == AbstractButton.RIGHT) {
                    xIcon = width - iconWidth - TEXT_ICON_MARGIN - 5;
                } else if (horizontalAlignment == AbstractButton.CENTER) {
                    xIcon = (width - iconWidth - TEXT_ICON_MARGIN) / 2;
                }
            } else if (horizontalTextPosition == AbstractButton.RIGHT) {
                xText = width - fontWidth - 5;
                if (horizontalAlignment == AbstractButton.RIGHT) {
                    xIcon = width - iconWidth - TEXT_ICON_MARGIN - 5;
                } else if (horizontalAlignment == AbstractButton.CENTER) {
                    xIcon = (width - iconWidth - TEXT_ICON_MARGIN) / 2;
                }
            }
            
            // print text value
            if (c.isEnabled()) {
                // Text colour follows the same state order as the background: pressed or selected
                // first, then rollover, then normal; a disabled button uses the Metal disabled
                // text colour.
                if (model.isPressed() || model.isSelected()) {
                    g.setColor(pressedTextColor);
                } else {
                    if (model.isRollover()) {
                        g.setColor(rolloverTextColor);
                    } else {
                        g.setColor(normalTextColor);
                    }
                }
            } else {
                g.setColor(getDisabledTextColor());
            }
            // Drawn through g rather than g2, but both refer to the same object, so the
            // anti-aliasing hints still apply.
            g.drawString(text, xText, yText);

            // print icon value
            if (icon != null) {
                // The icon is painted after the text, so where the two overlap the icon lies on
                // top.
                icon.paintIcon(button, g, xIcon, yIcon);
            }
        }
    }
    
}
