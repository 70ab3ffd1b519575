// Stand-in for the EcoGallery library's gallery view, which no registry here serves. Written
// from its caller ot and its layout: it shows the adapter's views in a row that scrolls
// sideways, and reports a tap with the item's position.
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    private final LinearLayout row;

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        row.removeAllViews();
        // Builds every item at once and never recycles views, unlike the library.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final long id = adapter.getItemId(i);
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(EcoGallery.this, v, position, id);
                    }
                }
            });
            row.addView(item);
        }
    }
}
