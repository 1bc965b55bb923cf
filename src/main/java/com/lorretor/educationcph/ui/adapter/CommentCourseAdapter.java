/*
 * Lists the comments on a course, one row per CourseCommentListBean, showing the commenter's name,
 * text, formatted time and avatar. The avatar address is baseUrl joined directly to the row's
 * headPicpath. If baseUrl is unset, the address starts with the text "null", so setBaseUrl should
 * run before rows are drawn. setData swaps the list and redraws, and a null list counts as empty.
 */
package com.lorretor.educationcph.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.CommentCourseEntity;
import com.lorretor.educationcph.util.AsyncImageLoaderImpl;
import com.lorretor.educationcph.util.DateUtil;

import java.util.List;

/**
 * Class Note:课程评论列表Adapter
 */
public class CommentCourseAdapter extends BaseAdapter {
    private Context context;
    /** 头像的服务器地址 */
    private String baseUrl;
    private List<CommentCourseEntity.CourseCommentListBean> list;

    public CommentCourseAdapter(Context context) {
        this.context = context;
    }

    public void setBaseUrl(String baseUrl) {
        // Only stores the value; rows already drawn keep their old address until they are redrawn.
        this.baseUrl = baseUrl;
    }

    public void setData(List<CommentCourseEntity.CourseCommentListBean> list) {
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
        // Uses the position as the id, so ids are not tied to a given comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_course, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once into bean, so every field shown comes from the same row.
        CommentCourseEntity.CourseCommentListBean bean = list.get(position);
        holder.name.setText(bean.getUserName());
        holder.content.setText(bean.getContent());
        holder.time.setText(DateUtil.formatDate2(bean.getCreateDate()));
        // No separator is added: for example, baseUrl "X/" and path "a.jpg" give "X/a.jpg", while
        // "X" and "a.jpg" give "Xa.jpg".
        AsyncImageLoaderImpl.loadImage(holder.head, baseUrl + bean.getHeadPicpath(), R.drawable.zone_head_default);
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name, content, time;

        public ViewHolder(View view) {
            head = (ImageView) view.findViewById(R.id.iv_comment_head);
            name = (TextView) view.findViewById(R.id.tv_comment_user);
            content = (TextView) view.findViewById(R.id.tv_comment_content);
            time = (TextView) view.findViewById(R.id.tv_comment_time);
        }
    }
}
