/*
 * Confirm action for DownloadedListAdapter's missing-APK dialog: it closes the dialog and asks the
 * owning DownloadedView to cancel the download of the model it captured.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.DialogInterface;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

class MissingFileDialogListener implements DialogInterface.OnClickListener {

     final BeltatoDownloadModel  model ;
     final DownloadedListAdapter  outer;
     
    MissingFileDialogListener(DownloadedListAdapter outer,   BeltatoDownloadModel  model) {
        super();
        this.model = model;
        this.outer = outer;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button the dialog routes here, since which is not checked.
        dialog.dismiss();
        outer.parent.cancelDownload(model);
    }

}
