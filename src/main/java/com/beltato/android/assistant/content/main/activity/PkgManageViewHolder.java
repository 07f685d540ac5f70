/*
 * Caches the child views of one package row, so PkgManageAdapter looks them up once per inflated
 * row and rebinds them when the row is reused.
 */
package com.beltato.android.assistant.content.main.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.CheckableImageView;

class PkgManageViewHolder {
  final PkgManageAdapter adapter;

  CheckableImageView checkBox;

  TextView titleView;

  ImageView iconView;

  TextView versionView;

  Button installButton;

  TextView installInfoView;

  TextView sizeView;

  PkgManageViewHolder(PkgManageAdapter adapter) {
    this.adapter = adapter;
  }
}
