package brisato.app.widget.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图的适配器接口
 */
public interface WheelViewAdapter {
    /**
     * 获取项目数量
     *
     * @return 项目数量
     */
    public int getItemsCount();

    /**
     * 为指定的index {@code index}返回wheel列表项
     *
     * @param index index 滚轮项目索引
     * @param convertView 可回收的视图或{@code null}
     * @param parent 父ViewGroup
     * @return wheel列表项视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空项
     *
     * @param convertView 可回收的视图或{@code null}
     * @param parent 父ViewGroup
     * @return 空项
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 在数据集中注册一个观察者
     *
     * @param observer 要注册的观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销数据集的观察者
     *
     * @param observer 要注销的观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
