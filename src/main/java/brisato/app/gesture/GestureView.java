/*
 * Tracks a finger across the shared GestureNode cells and highlights each node it enters. It draws
 * the joined segments, plus a live segment to the finger, into an off-screen bitmap that onDraw
 * copies to the screen. Down and move events build a sequence of node indices and a list of
 * confirmed node pairs. Each move first wipes the bitmap and redraws the confirmed pairs with
 * redrawPath, then adds the newest line. Up reports the sequence to the PatternCallback and resets
 * everything; cancel resets without reporting.
 */
package brisato.app.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import brisato.app.callback.PatternCallback;
import brisato.libs.ScreenUtils;

public class GestureView extends View {
    private Paint paint = new Paint(Paint.DITHER_FLAG);
    private List<GestureNode> nodes;
    private PatternCallback listener;
    /**
     * Holds the 1-based indices of the nodes entered so far, in order and with no separator, so
     * each index is one digit.
     */
    private StringBuilder sequence;
    private int lastX;
    private int lastY;
    /**
     * The last node joined; live and confirmed segments start from its centre. ACTION_DOWN always
     * overwrites it, with null when the touch misses every node.
     */
    private GestureNode currentNode;
    /**
     * All strokes go into this bitmap, as large as the square grid (the scaled screen width), which
     * onDraw places at the view's origin.
     */
    private Bitmap bitmap;
    private Canvas canvas = new Canvas();
    /**
     * Each confirmed segment as a (from, to) pair, kept so redrawPath can rebuild the bitmap after
     * the live segment is erased.
     */
    private List<Pair<GestureNode, GestureNode>> connections;

    public GestureView(Context context, List<GestureNode> nodes,
            PatternCallback listener) {
        super(context);
        int size = ScreenUtils.getScaledScreenSize(context)[0];
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // 初始化画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setColor(Color.rgb(4, 115, 157));
        paint.setAntiAlias(true);
        this.nodes = nodes;
        connections = new ArrayList<Pair<GestureNode, GestureNode>>();
        this.listener = listener;
        sequence = new StringBuilder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                // A down outside every node leaves currentNode null, and the first node reached
                // during a later move then starts the pattern.
                currentNode = findNodeAt(lastX, lastY);
                if (currentNode != null) {
                    currentNode.setHighlighted(true);
                    sequence.append(currentNode.getIndex());
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Reports the indices joined in touch order, for example "1235". It reports ""
                // when no node was touched; a cancel reports nothing. The state is then reset for
                // the next gesture.
                if (action == MotionEvent.ACTION_UP) {
                    listener.onPatternEntered(sequence.toString());
                }
                sequence = new StringBuilder();
                connections.clear();
                redrawPath();
                // 清除高亮显示
                for (GestureNode node : nodes) {
                    node.setHighlighted(false);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Clearing first removes the previous move's finger segment, leaving only the
                // confirmed pairs before this move draws its own line.
                redrawPath();
                // 判断是否划到某个点上
                GestureNode node = findNodeAt((int) event.getX(),
                        (int) event.getY());
                if (currentNode != null || node != null) {
                    if (currentNode == null) {
                        currentNode = node;
                        currentNode.setHighlighted(true);
                        sequence.append(currentNode.getIndex());
                    }
                    // 划到一个未选中的新点时，连线并选中该点
                    if (node != null && !currentNode.equals(node) && !node.isHighlighted()) {
                        canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(),
                                node.getCenterX(), node.getCenterY(), paint);
                        node.setHighlighted(true);
                        Pair<GestureNode, GestureNode> pair = new Pair<GestureNode, GestureNode>(
                                currentNode, node);
                        connections.add(pair);
                        currentNode = node;
                        sequence.append(currentNode.getIndex());
                    } else {
                        // 否则从当前点画线到手指所在位置
                        canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(),
                                event.getX(), event.getY(), paint);
                    }
                    invalidate();
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture's events, even when the
        // down misses every node.
        return true;
    }

    /**
     * 找到movement划过的区域中是否有点存在。如果有，则返回那个点，否则，返回null
     */
    private GestureNode findNodeAt(int x, int y) {
        // Scans nodes in list order and returns the first whose rectangle holds the point, with
        // left and top inclusive and right and bottom exclusive. The insets leave gaps between
        // cells where it returns null.
        GestureNode result = null;
        Iterator<GestureNode> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            GestureNode node = iterator.next();
            int left = node.getLeft();
            int right = node.getRight();
            if (x >= left) {
                if (x < right) {
                    int top = node.getTop();
                    int bottom = node.getBottom();
                    if (y >= top) {
                        if (y < bottom) {
                            result = node;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 清空bitmap并重新绘制已确定的连线，擦除前一状态的绘制。
     * <p>
     * 该方法只绘制到bitmap上，并不刷新View。
     * </p>
     */
    private void redrawPath() {
        // CLEAR mode sets every pixel fully transparent; a plain drawColor with a transparent
        // colour blends over the old strokes and erases nothing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GestureNode, GestureNode> pair : connections) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

}
