/*
 * Drives OrderInfoActivity under Robolectric and compares the text of its orderInfoTextView with
 * expected order details. shownInfo builds the activity from an intent, waits for the text and
 * returns it. One test gets that intent by tapping the first row of the orders tab opened through
 * OrderListFragmentTest. The other builds it by hand with an orderId extra. Expected dates come
 * from OrderListFragmentTest.TODAY.
 */
package com.melralin.merchant.manage.main.view.order;

import static com.melralin.merchant.manage.main.view.order.OrderListFragmentTest.TODAY;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melralin.merchant.manage.main.BackendTest;
import com.melralin.merchant.manage.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderInfoActivityTest extends BackendTest {

    static String shownInfo(Intent intent) {
        TextView text = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get().findViewById(R.id.orderInfoTextView);
        // Right after setup() the view can still be empty, so the condition passed to waitFor asks
        // for at least one character before the text is read.
        waitFor(() -> text.length() > 0);
        return text.getText().toString();
    }

    @Test
    public void aRowsTapShowsTheServersOrderWithItsSessions() {
        View root = OrderListFragmentTest.openOrders();
        OrderListFragmentTest.list(root).performItemClick(OrderListFragmentTest.row(root, 0), 0, 0);
        Intent intent = shadowOf((Activity) root.getContext()).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The order number is DD, then TODAY with its dashes dropped, then 5001. Each session sits
        // on its own indented line under 场次.
        assertEquals("预订人姓名或会员号：李雷\n手机号码：13900000001\n\n\n场馆名称：滨江体育中心\n预订项目：羽毛球\n订单号：DD"
                + TODAY.toString().replace("-", "") + "5001\n产品名称：羽毛球场地预订\n有效期(预订时间)：" + TODAY
                + "\n场次：\n         1号场 10:00 —11:00 \n         1号场 11:00 —12:00 \n金额：80RMB\n下单时间："
                + TODAY + " 08:12:30\n状态：未验证", shownInfo(intent));
    }

    @Test
    public void anOrderWithoutSessionsHasNoSessionLines() {
        signIn();
        String info = shownInfo(new Intent(app(), OrderInfoActivity.class).putExtra("orderId", "5009"));
        // Cuts from 有效期 through the end of RMB (its index plus 3), so only the stretch where
        // session lines would sit between validity and amount is compared.
        assertEquals("有效期(预订时间)：" + TODAY + "\n金额：30RMB", info.substring(info.indexOf("有效期"), info.indexOf("RMB") + 3));
    }
}
