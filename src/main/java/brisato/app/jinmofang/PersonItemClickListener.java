/*
 * Opens GoufangActivity for the tapped row and passes that row's bid as the "bid" extra. The
 * position indexes activity.items directly, so items must line up with the adapter's rows, and
 * each item must be a BuildInfo or the cast throws.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import brisato.app.model.BuildInfo;

class PersonItemClickListener implements AdapterView.OnItemClickListener {
    final PersonActivity activity;
    PersonItemClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplication(), GoufangActivity.class);
        intent.putExtra("bid", ((BuildInfo) activity.items.get(position)).getBid());
        Toast.makeText(activity.getApplication(), "点击进入个人中心界面", Toast.LENGTH_SHORT).show();
        activity.startActivity(intent);
    }
}
