/*
 * Renders each map in the list as a tappable name, marking the one whose name equals seltext with
 * the theme colour and white text. Tapping a row colours it the same way, then returns typename,
 * sign and the row's id as typeid to the hosting activity and finishes it. Inflated row views are
 * reused through a ViewHolder stored in the view tag.
 */
package galvivel.sadouyou.com.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;

public class TypeGongYongAdapter extends BaseAdapter {
	private Context mContext;
	private Activity activity;
	private ArrayList<LinkedTreeMap<String,Object>> alist;
    private String sign;
	private String seltext;


	public TypeGongYongAdapter(Context context, Activity activity, ArrayList<LinkedTreeMap<String,Object>> list, String sign, String seltext) {
		this.mContext=context;
		this.activity=activity;
		// Keeps the caller's list reference; the activity builds a new adapter whenever it swaps
		// in a new list.
		this.alist=list;
		this.sign=sign;
		this.seltext=seltext;
	}
    
	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id; the map's own id is read only when a row is clicked.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
				
		if (convertView==null) {
			holder = new ViewHolder();
			
			//导入布局并赋值给convertview
			convertView=LayoutInflater.from(mContext).inflate(R.layout.typegongyonglist, null);
			//获取控件
			holder.tname=convertView.findViewById(R.id.typename);
			
			//创建自定义的传递值结束
			convertView.setTag(holder);
		}else{
            // A recycled row keeps the holder and colours from its earlier item, so both branches
            // below must set background and text colour every time or a highlight would show on
            // the wrong position.
            holder=(TypeGongYongAdapter.ViewHolder) convertView.getTag();
		}
		
		
		holder.tname.setText(MyFunction.jsontostring(alist.get(position).get("name")));

		// seltext is null when the caller sent none, and then no row is highlighted.
		if(seltext!=null && seltext.equals(MyFunction.jsontostring(alist.get(position).get("name")))){
			holder.tname.setBackground(CSS.getrnddrawable(activity,activity.getColor(R.color.zhuse1),5));
			holder.tname.setTextColor(activity.getColor(R.color.white));
		}else{
			holder.tname.setBackground(CSS.getrnddrawable(activity,activity.getColor(R.color.white),5));
			holder.tname.setTextColor(activity.getColor(R.color.black));
		}

		//给tname控件设置点击事件
		holder.tname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				holder.tname.setBackground(CSS.getrnddrawable(activity,activity.getColor(R.color.zhuse1),5));
				holder.tname.setTextColor(activity.getColor(R.color.white));

				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("typename",MyFunction.jsontostring(alist.get(position).get("name")));
				bundle.putString("sign",sign);
				bundle.putInt("typeid",MyFunction.jsontoint(alist.get(position).get("id")));
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();

			}
		});

		return convertView;
	}
    
	//自定义的传递值
	public final class ViewHolder{
		public TextView tname;
	}
	
}
