/*
 * Records one grid node's rectangle, its centre, its 1-based index and the ImageView that shows
 * it, and switches that image between the normal and highlighted drawables. GestureLayout creates
 * the nodes, and GestureView hit-tests them and joins them into a pattern.
 */
package brisato.app.gesture;

import android.widget.ImageView;

import brisato.app.jinmofang.R;

public class GestureNode {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private ImageView view;
    private int centerX;
    private int centerY;
    private boolean highlighted;
    private int index;

    public GestureNode(int left, int right, int top, int bottom, ImageView view, int index) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.view = view;
        // The centre is computed once, here, by integer division; the bound setters do not update
        // it. For example, left 40 and right 200 give centerX 120.
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
        this.index = index;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public ImageView getView() {
        return view;
    }

    public void setView(ImageView view) {
        this.view = view;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Sets the flag and the background together, keeping the image in step with isHighlighted;
     * GestureView relies on the flag to reject nodes already in the pattern.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) {
            view.setBackgroundResource(R.drawable.gesture_node_highlighted);
        } else {
            view.setBackgroundResource(R.drawable.gesture_node_normal);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottom;
        result = prime * result + ((view == null) ? 0 : view.hashCode());
        result = prime * result + left;
        result = prime * result + right;
        result = prime * result + top;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GestureNode other = (GestureNode) obj;
        if (bottom != other.bottom)
            return false;
        // A null view matches only another null view; otherwise the view's own equals decides.
        if (view == null) {
            if (other.view != null)
                return false;
        } else if (!view.equals(other.view))
            return false;
        if (left != other.left)
            return false;
        if (right != other.right)
            return false;
        if (top != other.top)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + left + ", rightX=" + right + ", topY=" + top + ", bottomY="
                + bottom + "]";
    }
}
