/*
 * Feeds a grid view the eleven square puzzle sizes, 5 x 5 through 15 x 15, held in a fixed array.
 * Each size is shown as "rows x columns" text, and an item's id is simply its position in the
 * array.
 */
package com.zennovik.wordsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GridSizeAdapter extends BaseAdapter {

	private Context context;
	private GridSize[] gridSizes;
	
	public GridSizeAdapter(Context c) {
		context = c;
		/* List of Level*/
		gridSizes = new GridSize[] {
				new GridSize(5,5),
				new GridSize(6,6),
				new GridSize(7,7),
				new GridSize(8,8),
				new GridSize(9,9),
				new GridSize(10,10),
				new GridSize(11,11),
				new GridSize(12,12),
				new GridSize(13,13),
				new GridSize(14,14),
				new GridSize(15,15),
			};
	}
	
	@Override
	public int getCount() {
		return gridSizes.length;
	}

	@Override
	public Object getItem(int position) {
		return gridSizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when no recycled view is passed in, and its label is kept in a holder
	 * stored as the view's tag. A recycled row reuses that holder, so only its text is reset;
	 * position 3, for example, reads "8 x 8".
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item, null);
			TextView label = holder.label = (TextView) convertView.findViewById(R.id.textView);
			label.setText((gridSizes[position].getRows()+" x "+(gridSizes[position].getColumns())));
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.label.setText((gridSizes[position].getRows()+" x "+(gridSizes[position].getColumns())));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView label;
	}
}
