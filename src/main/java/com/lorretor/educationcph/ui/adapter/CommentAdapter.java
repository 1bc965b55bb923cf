/*
 * Feeds an AdapterView with the user's comments, one row per CommentEntity row showing course
 * name, comment text and formatted time. setData replaces the list and triggers a redraw. getCount
 * treats a null list as empty, so the adapter can be attached before data arrives. Rows reuse
 * recycled views through a ViewHolder kept in the view's tag.
 */
package com.lorretor.educationcph.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.CommentEntity;
import com.lorretor.educationcph.util.DateUtil;

import java.util.List;

/**
 * Class Note:我的评论Adapter
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentEntity.PageBean.RowsBean> list;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommentEntity.PageBean.RowsBean> list) {
        // The list is stored as given, so later changes to it show only after another setData or
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot, not the comment, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout attributes on item_comment's root view
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getCourseName());
        holder.content.setText(list.get(position).getContent());
        holder.time.setText(DateUtil.formatDate2(list.get(position).getCreateDate()));
        return convertView;
    }

    static class ViewHolder {
        TextView title, content, time;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_my_comment_name);
            content = (TextView) view.findViewById(R.id.tv_my_comment_content);
            time = (TextView) view.findViewById(R.id.tv_my_comment_time);
        }
    }
}
