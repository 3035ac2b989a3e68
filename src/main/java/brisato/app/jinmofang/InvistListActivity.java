/*
 * Lists the users the logged-in user has invited. loadInvitees sends one signed request for the
 * first 100 entries and hands the reply to InvistListCallBack. InviteAdapter starts empty and
 * shows whatever list is later passed to setItems. Each row shows the invitee's masked phone or
 * email, the registration date and the reward received. The two count views are bound here but not
 * filled by this class.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.libs.HttpUtil;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class InvistListActivity extends BaseLockActivity {
    TextView bonusCountView;
    TextView investCountView;
    ListView listView;
    InviteAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invistlist);
        initViews();
        loadInvitees();
    }

    private void initViews() {
        this.findViewById(R.id.back).setOnClickListener(new InvistListBackListener(this));
        bonusCountView = (TextView) this.findViewById(R.id.invistlist_bonuscount);
        investCountView = (TextView) this.findViewById(R.id.invistlist_invistcount);
        listView = (ListView) this.findViewById(R.id.invistlist_lv);
        adapter = new InviteAdapter();
        listView.setAdapter(adapter);
    }

    private void loadInvitees() {
        UserSession userSession = UserSession.getInstance();
        String query = "uid=" + userSession.getUid(this) + "&start=0&count=100";
        // The HMAC-SHA256, keyed with the session token, covers the query exactly as built so far,
        // e.g. "uid=42&start=0&count=100". The sign parameter is appended only afterwards, so it
        // is not part of what is signed.
        String signature = StringUtils.hmacSha256(query, userSession.getToken(this));
        String url = ApiUrls.INVITE_LIST_URL;
        query += "&sign=" + signature;
        HttpUtil.postJson(url, query, new InvistListCallBack(this));
        // The click listener is attached after the request is sent; rows exist only once the reply
        // has filled the adapter.
        listView.setOnItemClickListener(new InvistItemClickListener(this));
    }

    class InviteAdapter extends BaseAdapter {
        /**
         * Rows are raw Maps whose "mobile", "email", "created" and "profit" values are cast to
         * String in getView, so any other value type throws ClassCastException.
         */
        private List items = new ArrayList();
        private InviteViewHolder holder;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Map item = (Map) items.get(i);
            if (view == null) {
                holder = new InviteViewHolder();
                view = View.inflate(InvistListActivity.this, R.layout.invistlist_item, null);
                holder.invitedUserView = (TextView) view.findViewById(R.id.item_invistuser);
                holder.registTimeView = (TextView) view.findViewById(R.id.item_registtime);
                holder.hasBonusView = (TextView) view.findViewById(R.id.item_hasbonus);
                view.setTag(holder);
            }
            // Fresh and recycled rows alike take the holder from the view's tag; the holder field
            // is only scratch for the current call.
            holder = (InviteViewHolder) view.getTag();

            // An empty or null mobile falls back to the email, shown unmasked; otherwise the phone
            // goes through StringUtils.maskPhone.
            String invited = TextUtils.isEmpty((String)item.get("mobile")) ? (String)item.get("email") : StringUtils.maskPhone((String)item.get("mobile"));
            holder.invitedUserView.setText("被邀用户：" + invited);
            holder.registTimeView.setText("注册时间：" + StringUtils.formatDate((String)item.get("created")));
            holder.hasBonusView.setText("已收奖励：" + StringUtils.sumDecimal(new String[]{(String)item.get("profit")}) + "元");
            return view;
        }

        /**
         * Replaces the list reference without calling notifyDataSetChanged, so the caller has to
         * call it for the ListView to redraw.
         */
        public void setItems(List items) {
            this.items = items;
        }
    }

    class InviteViewHolder {
        TextView invitedUserView;
        TextView registTimeView;
        TextView hasBonusView;

    }
}
