/*
 * Builds a demo window with a JColorChooser above a 300 by 300 canvas. A ColorPreviewListener is
 * built with the chooser's selection model and the canvas and is registered on that model, so it
 * receives each change event. Closing the window is handled by ExitOnCloseAdapter.
 */
package com.obtalio.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;

import unnamed.ColorPreviewListener;
import unnamed.ExitOnCloseAdapter;

// ColorChooserPanel shows the result from JColorChooser in a canvas that
// is updated by a listener on the ColorSelectionModel of the JColorChooser.
public class ColorChooserPanel {  
    public static final void main(String[] args) {     
        JFrame f = new JFrame("Color Chooser Demo");
        ExitOnCloseAdapter exitOnCloseAdapter = new ExitOnCloseAdapter();
        f.addWindowListener(exitOnCloseAdapter);

        Canvas colorPatch = new Canvas();
        colorPatch.setSize(new Dimension(300, 300));
        // Blue is the starting selection.
        JColorChooser colorChooser = new JColorChooser(Color.blue);
        ColorSelectionModel colorModel = colorChooser.getSelectionModel();
        ColorPreviewListener changeListener = new ColorPreviewListener(
          colorModel, colorPatch);
        colorModel.addChangeListener(changeListener);

        JPanel samplePanel = new JPanel();
        samplePanel.setLayout(new BorderLayout());
        // North and South are the BorderLayout constraints in the older string-first add form.
        samplePanel.add("North", colorChooser);
        samplePanel.add("South", colorPatch);
        f.getContentPane().add(samplePanel);
        f.pack();
        f.setVisible(true);
    }
}
