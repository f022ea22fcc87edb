/*
 * Supplies text rows to a list and tracks one selected position; select refuses a disabled row by
 * resetting the selection to -1. getView paints each row as disabled, selected or normal. setItems
 * only stores the list and the filter flag, so the caller must redraw.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice text rows. With filtering on, rows whose 1-based index is unmarked in
 * AppConfig.wordBook are disabled and grayed.
 */
public final class ChoiceAdapter extends BaseAdapter {
	/**
	 * This is a raw list; getView casts each item to CharSequence, so entries must be text.
	 */
	private List items = new ArrayList();
	private int itemLayout;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is selected.
	 */
	public int selected = -1;
	private boolean filterEnabled = true;

	public ChoiceAdapter(Context context, int layout) {
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = layout;
	}

	/**
	 * E.g. with filtering on and word 3 unmarked, select(2) sets selected to -1.
	 */
	public final void select(int index) {
		if (isEnabled(index)) {
			selected = index;
		} else {
			selected = -1;
		}
	}

	public final void setItems(List items, boolean filterEnabled) {
		this.items = items;
		this.filterEnabled = filterEnabled;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views keep their old colors, so each branch below sets both the text and the
		// background color.
		View view = convertView == null ? inflater.inflate(itemLayout, null)
				: convertView;
		// Rows whose layout root is not a TextView are returned without text or colors.
		if (view instanceof TextView) {
			((TextView) view).setText((CharSequence) items.get(position));
			if (!isEnabled(position)) {
				((TextView) view).setTextColor(0xFF4A4A4A);
				((TextView) view).setBackgroundColor(0xFFB5B5B5);
			} else if (position == selected) {
				((TextView) view).setTextColor(0xF0FFFFFF);
				((TextView) view).setBackgroundColor(0xFF3BB3C2);
			} else {
				((TextView) view).setTextColor(0xF0000000);
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {
		if (filterEnabled) {
			// Positions are 0-based and the word book is 1-based, so row 0 checks index 1.
			return AppConfig.wordBook.isMarked(position + 1);
		} else {
			return super.isEnabled(position);
		}
	}
}
