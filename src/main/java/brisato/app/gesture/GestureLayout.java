/*
 * Builds a square 3x3 grid of node images and pairs it with a GestureView that draws strokes over
 * the same nodes. The constructor creates the nine GestureNode records before constructing
 * GestureView, so both share one node list. setParentView then adds the path view and this layout
 * to a parent, each sized screenSize[0] square.
 */
package brisato.app.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.callback.PatternCallback;
import brisato.app.jinmofang.R;
import brisato.libs.ScreenUtils;

public class GestureLayout extends ViewGroup {
	private int[] screenSize;
	private int cellSize;
	private GestureView pathView;
	private Context context;
	private List<GestureNode> nodes;
	private int margin = 6;

	public GestureLayout(Context context, PatternCallback listener) {
		super(context);
		screenSize = ScreenUtils.getScaledScreenSize(context);
		// Each cell is a third of screenSize[0], and each node is inset by cellSize/margin on
		// every side. For a width of 720, cellSize is 240 and the inset is 40, so node 4 (row 1,
		// column 1) spans 280 to 440 on both axes.
		cellSize = screenSize[0] / 3;
		nodes = new ArrayList<GestureNode>();
		this.context = context;
		initNodes();
		pathView = new GestureView(context, nodes, listener);
	}

	private void initNodes() {
		for (int index = 0; index < 9; index++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(imageView);
			int row = index / 3;
			int col = index % 3;
			int left = col * cellSize + cellSize / margin;
			int top = row * cellSize + cellSize / margin;
			int right = col * cellSize + cellSize - cellSize / margin;
			int bottom = row * cellSize + cellSize - cellSize / margin;
			// The bounds go in as left, right, top, bottom, and the 1-based index from 1 to 9 is
			// what GestureView appends to the entered sequence.
			GestureNode node = new GestureNode(left, right, top, bottom,
					imageView, index + 1);
			nodes.add(node);
		}
	}

	public void setParentView(ViewGroup layout) {
		int width = screenSize[0];
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
		setLayoutParams(params);
		pathView.setLayoutParams(params);
		layout.addView(pathView);
		layout.addView(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		for (int index = 0; index < getChildCount(); index++) {
			int row = index / 3;
			int col = index % 3;
			// Repeats the initNodes formula, so each image lands exactly on the bounds GestureView
			// hit-tests against; the two formulas must change together.
			int cl = col * cellSize + cellSize / margin;
			int ct = row * cellSize + cellSize / margin;
			int cr = col * cellSize + cellSize - cellSize / margin;
			int cb = row * cellSize + cellSize - cellSize / margin;
			getChildAt(index).layout(cl, ct, cr, cb);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int index = 0; index < getChildCount(); index++) {
			getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
