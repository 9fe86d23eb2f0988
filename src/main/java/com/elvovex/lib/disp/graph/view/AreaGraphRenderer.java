package com.elvovex.lib.disp.graph.view;

import com.elvovex.lib.disp.graph.model.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Renders the graph based on the rendering layout instance.
 * 
 */
public class AreaGraphRenderer {

	// prevent instantiation
	private AreaGraphRenderer() {
	}
	
	/**
	 * Renders the graph onto the canvas according to the parameters as defined in layout.
	 */
	public static void render(Graphics g, int w, int h, AreaGraphLayout layout, Graph graph) {
	    // Assumes the canvas is a Graphics2D; any other Graphics fails with a ClassCastException
	    // before anything is drawn.
	    Graphics2D g2 = (Graphics2D) g;
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		final GraphMargin margin = layout.getMargin();
		
		final int mL = margin.getLeft();
		final int mR = margin.getRight();
		final int mT = margin.getTop();
		final int mB = margin.getBottom();
		
		// get control rectangle (with margin)
		final int x0 = mL;
		final int y0 = mT;
		// Width and height of the plot area inside the margins; negative when the margins exceed
		// the canvas.
		final int w0 = w - mL - mR;
		final int h0 = h - mT - mB;

		// colors for rendering
		final Color foreground = new Color(layout.getForeground(), true);
		final Color background = new Color(layout.getBackground(), true);
		
		// set font 
		g.setFont(layout.getFont());
		
		// fill background
		g.setColor(background);
		g.fillRect(x0, y0, w0, h0);
		
		if (graph!=null) {
			// Starts at zero when the graph has no series, so nothing is drawn for it.
			int size = graph.getSeriesCount() > 0 ? Integer.MAX_VALUE : 0;
			int i;
			
			// check size across all series (smallest one is used)
			for (i=0; i<graph.getSeriesCount(); i++) {
				if (graph.getSeriesSize(i)<size) {
					size = graph.getSeriesSize(i);
				}
			}
			
            // maximum/minimum sum value
            final double minSum;
            if (layout.isAutomaticMinimum()) {
                // An automatic minimum is always zero, so areas are stacked upward from the bottom
                // edge.
                minSum = 0.0;
            } else {
                minSum = layout.getMinimum();
            }

            double maxSum;
			if (layout.isAutomaticMaximum()) {
				// Double.MIN_VALUE is the smallest positive double, not the most negative, so the
				// automatic maximum never falls below it even when all stacked sums are zero or
				// negative.
				maxSum = Double.MIN_VALUE;
				for (int k=0; k<size; k++) {
                    double sum = 0.0;
	                for (i=0; i<graph.getSeriesCount(); i++) {
	                	sum += graph.getSeriesY(i, k);
	                }
	                if (sum>maxSum) {
	                	maxSum = sum;
	                }
				}
			} else {
				maxSum = layout.getMaximum();
			}

			final double[] sums = new double[size];
			
            // Pixels per value unit; e.g. h0 = 200 with a range of 0 to 50 gives 4 pixels per
            // unit. A range of zero yields an infinite scale.
            final double fy = h0 / (maxSum - minSum);

            // draw graph itself
            if (size==1) {
            	// single value per series (stacked bar)
            	int yPoint1 = y0 + h0;  // bottom
                for (i=0; i<graph.getSeriesCount(); i++) {
                	// Each bar spans from the previous cumulative top down to the new one, so
                	// series stack in index order.
                	final int yPoint0 = yPoint1;
                	
                	// add value to the sum of previous series
                	sums[0] += graph.getSeriesY(i, 0);
                	
                	// find sum point
    				yPoint1 = (y0 + h0 - (int) Math.round(sums[0] * fy));
    				
    				// draw bar
    				g.setColor(new Color(graph.getSeriesColor(i)));
    				// The height is yPoint0 - yPoint1, which is non-positive for a negative value,
    				// so such a bar is not drawn.
    				g.fillRect(x0, yPoint1, w0, yPoint0-yPoint1);
                    
                    // draw series name (optional)
                    if (layout.isDrawSeries()) {
                        // Labels are centered vertically on the segment and drawn just right of
                        // the plot area, inside the right margin.
                        final int y = (yPoint0 + yPoint1) / 2;

        				final String text = graph.getSeriesName(i);

        				final FontMetrics metrics = g.getFontMetrics();
        				final int fontH = metrics.getHeight();
        				
        				// set color and place next to area
        				g.setColor(foreground);
        				g.drawString(text, x0+w0+2, y - fontH/2 + metrics.getAscent());
                    }
                }
                
            } else if (size>=2) {
                // polygon points (top and bottom outline)
                final int numPoints = size * 2;
                final int[] xPoints = new int[numPoints];
                final int[] yPoints = new int[numPoints];
                
                // distance between data points
        		final double fx = w0 / (size - 1.0);

                // initialize outline at the bottom
                for (int k=0; k<size; k++) {
                	// Points are spread evenly across the width; e.g. w0 = 300 and size = 4 give x
                	// = 0, 100, 200, 300 plus x0.
                	xPoints[k] = (int) Math.round(k * fx) + x0;
                	// The first half holds the bottom outline left to right and the second half
                	// the top outline right to left, so the polygon closes without crossing.
                	xPoints[numPoints-k-1] = xPoints[k];
                	yPoints[k] = y0 + h0;
                	yPoints[numPoints-k-1] = yPoints[k];
                }

                for (i=0; i<graph.getSeriesCount(); i++) {
      				// previous top outline becomes the new bottom outline
      				for (int k=0; k<size; k++) {
      					// The previous series' top becomes this series' bottom, so each polygon
      					// fills only its own stacked band.
      					yPoints[k] = yPoints[numPoints-k-1];
      				}

      				for (int k=0; k<size; k++) {
      					sums[k] += graph.getSeriesY(i, k);
      					// The top is stored mirrored, hence index numPoints-k-1 for data point k.
      					yPoints[numPoints-k-1] = (y0 + h0 - (int) Math.round(sums[k] * fy));
      				}

      				g.setColor(new Color(graph.getSeriesColor(i)));
      				g.fillPolygon(xPoints, yPoints, numPoints);
                    
                    // draw series name (optional)
                    if (layout.isDrawSeries()) {
                        // Indices size-1 and size are the bottom and top of the rightmost data
                        // point, so the label sits beside the band's right end.
                        final int y = (yPoints[size-1] + yPoints[size]) / 2;

        				final String text = graph.getSeriesName(i);

        				final FontMetrics metrics = g.getFontMetrics();
        				final int fontH = metrics.getHeight();
        				
        				// set color and place next to area
        				g.setColor(foreground);
        				g.drawString(text, x0+w0+2, y - fontH/2 + metrics.getAscent());
                    }
                }
            }
		}
		
		// draw axis or frame
		if (layout.isDrawAxis()) {
			// The arrow length extends both axes beyond the plot area so the heads sit outside it.
			int arrowLength;
			if (layout.isDrawAxisArrow()) {
				arrowLength = 5;
			} else {
				arrowLength = 0;
			}
			
            // set color
            g.setColor(foreground);

            // draw axis
            g.drawLine(x0, y0 - arrowLength, x0, y0 + h0 - 1);
            g.drawLine(x0 + 1, y0 + h0 - 1, x0 + w0 - 1 + arrowLength, y0 + h0 - 1);

            // draw arrows (optional)
            if (layout.isDrawAxisArrow()) {
            	g.drawLine(x0, y0 - arrowLength, x0 - 2, y0 - arrowLength + 2);
            	g.drawLine(x0, y0 - arrowLength, x0 + 2, y0 - arrowLength + 2);
            	g.drawLine(x0 + w0 - 1 + arrowLength, y0 + h0 - 1, x0 + w0 - 1 + arrowLength - 2, y0 + h0 - 1 - 2);
            	g.drawLine(x0 + w0 - 1 + arrowLength, y0 + h0 - 1, x0 + w0 - 1 + arrowLength - 2, y0 + h0 - 1 + 2);
            }
		}

		// draw title (optional)
		if (layout.isDrawTitle() && graph!=null) {
			final String text = graph.getTitle();

			final FontMetrics metrics = g.getFontMetrics();
			final int fontW = metrics.stringWidth(text);
			final int fontH = metrics.getHeight();
			
			// The title is centered horizontally in the plot area and vertically within the top
			// margin.
			g.drawString(text, (w0-fontW)/2 + x0, (mT-fontH)/2 + metrics.getAscent());
		}
		
		// draw values on X (optional) [todo] implement
		if (layout.isDrawValueX()) {
			
		}
		
		// draw labels on X (optional)
		if (layout.isDrawLabelX() && graph!=null) {
			final String text = graph.getLabelX();

			final FontMetrics metrics = g.getFontMetrics();
			final int fontW = metrics.stringWidth(text);
			final int fontH = metrics.getHeight();

			int y = y0 + h0 + 2;
			// Leaves room for a row of X values beneath the plot, even though none are drawn yet.
			if (layout.isDrawValueX()) {
				// place underneath values
				y += fontH + 2;
			}
			g.drawString(text, (w0-fontW)/2 + x0, metrics.getAscent() + y);
		}
		
		// draw values on Y (optional) [todo] implement
		if (layout.isDrawValueY()) {
			// [todo] implement
		}
		
		// draw label on Y (optional)
		if (layout.isDrawLabelY()) {
			// [todo] implement
		}
	}
	
}
