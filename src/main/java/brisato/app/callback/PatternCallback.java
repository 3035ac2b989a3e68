package brisato.app.callback;

/**
 * 手势图案输入完成的回调 (brisato.app.gesture.GestureView)
 */
public interface PatternCallback {
	/**
	 * @param pattern 按经过顺序连接的节点序号, 如 "1235"; 未经过任何节点时为 ""
	 */
	void onPatternEntered(String pattern);
}
