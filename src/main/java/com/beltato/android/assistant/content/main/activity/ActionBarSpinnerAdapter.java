/*
 * Supplies the rows of an action bar spinner's drop-down list, each inflated from a layout and
 * labeled with its item's text. The closed spinner keeps ArrayAdapter's own view, built from the
 * resource id passed to the constructor.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;

class ActionBarSpinnerAdapter extends ArrayAdapter {
  final AppClassifyActivity activity;

  private Context context;

  public ActionBarSpinnerAdapter(AppClassifyActivity activity, Context context,
      int textViewResourceId) {
    super(context, textViewResourceId);
    this.activity = activity;
    this.context = context;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call, and convertView is not used.
    View view = LayoutInflater.from(context).inflate(R.layout.actionbar_spinner_item, null);
    TextView label = (TextView) view.findViewById(R.id.spinner_item);
    // Each item must be a CharSequence, or this cast throws ClassCastException.
    label.setText((CharSequence) getItem(position));

    return view;
  }
}
