/*
 * Pairs a text label with an Android Bitmap in two public, mutable fields that the constructor
 * sets as given.
 */
package brisato.app.model;

import android.graphics.Bitmap;

public class LabeledBitmap
{

    public String label;

    public Bitmap bitmap;

    public LabeledBitmap(String label, Bitmap bitmap)
    {
        super();
        this.label = label;
        this.bitmap = bitmap;
    }
}
