package com.velroto.superyellowpage.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroto.superyellowpage.lib.view.PinnedHeaderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a grid adapter with section headers: each header starts a new row and takes the whole
 * row (the rest of the row is left blank), then the section's items follow.
 */
public class SimplePinnedHeaderGridAdapter extends BaseAdapter {
	private static final int FILLER = -1;
	private final Context context;
	private final BaseAdapter baseAdapter;
	private final int headerLayoutId;
	private final int headerViewId;
	private final int headerTextViewId;
	private int columns = 1;
	private Section[] sections = new Section[0];
	/** Per grid position: the base position (>= 0), FILLER, or -2 - section index for a header. */
	private final List<Integer> slots = new ArrayList<Integer>();

	public static class Section {
		final int firstPosition;
		final CharSequence title;

		public Section(int firstPosition, CharSequence title) {
			this.firstPosition = firstPosition;
			this.title = title;
		}

		public CharSequence getTitle() {
			return title;
		}
	}

	public SimplePinnedHeaderGridAdapter(Context context, BaseAdapter baseAdapter, int headerLayoutId, int headerViewId,
			int headerTextViewId) {
		this.context = context;
		this.baseAdapter = baseAdapter;
		this.headerLayoutId = headerLayoutId;
		this.headerViewId = headerViewId;
		this.headerTextViewId = headerTextViewId;
		baseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	public void setGridView(PinnedHeaderGridView gridView) {
		columns = gridView.getColumnCount();
		layoutSlots();
	}

	public void setSections(Section[] sections) {
		this.sections = sections;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		layoutSlots();
		super.notifyDataSetChanged();
	}

	private void layoutSlots() {
		slots.clear();
		int count = baseAdapter.getCount();
		int s = 0;
		for (int i = 0; i <= count; i++) {
			while (s < sections.length && (sections[s].firstPosition <= i || i == count)) {
				while (slots.size() % columns != 0) {
					slots.add(FILLER);
				}
				slots.add(-2 - s++);
				while (slots.size() % columns != 0) {
					slots.add(FILLER);
				}
			}
			if (i < count) {
				slots.add(i);
			}
		}
	}

	/** The base adapter's position of a grid position, or -1 for a header or a blank cell. */
	public int sectionedPositionToPosition(int position) {
		int slot = slots.get(position);
		return slot >= 0 ? slot : -1;
	}

	/** The grid position of a section's header, or -1. */
	public int getSectionHeaderPosition(int sectionIndex) {
		return slots.indexOf(-2 - sectionIndex);
	}

	@Override
	public int getCount() {
		return slots.size();
	}

	@Override
	public Object getItem(int position) {
		int slot = slots.get(position);
		if (slot >= 0) {
			return baseAdapter.getItem(slot);
		}
		return slot == FILLER ? null : sections[-2 - slot];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return baseAdapter.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		int slot = slots.get(position);
		return slot >= 0 ? baseAdapter.getItemViewType(slot) : baseAdapter.getViewTypeCount() + (slot == FILLER ? 0 : 1);
	}

	@Override
	public boolean isEnabled(int position) {
		return slots.get(position) >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int slot = slots.get(position);
		if (slot >= 0) {
			return baseAdapter.getView(slot, convertView, parent);
		}
		if (slot == FILLER) {
			return convertView != null ? convertView : new View(context);
		}
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
		view.findViewById(headerViewId).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(headerTextViewId)).setText(sections[-2 - slot].getTitle());
		return view;
	}
}
