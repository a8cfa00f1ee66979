/*
 * Shows a centered, untitled popup with one product's name, spec and box count, price and a
 * swipeable picture pager. The constructor inflates the layout and finds its views. One of two
 * loadData overloads fills them from either a goods result or a shelf goods item and builds a
 * DialogViewPager over the same layout. showDialog sizes the window to the screen and displays it;
 * the close icon dismisses it, while touching outside does not.
 */
package com.peltalix.duolasonghuo.customview;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;

import java.text.DecimalFormat;
import java.util.List;

public class DetailDialog extends Dialog{

    //退出详情框
    private ImageView bt_exit_detail;
    //商品规格
    private TextView tv_boxin_detail;
    //商品名字
    private TextView tv_name_detail;
    //商品价格
    private TextView tv_price_detail;

    //上下文信息
    private FragmentActivity context;

    //自定义View
    private DialogViewPager viewPager_pic;
    private List<String> list_imag;
    //上级界面传过来的商品数据
    private Gson_Goods.Result goodsBean;
    private View view;
    private Gson_Shelf_Goods.Goods goods;

    /**
     * requestWindowFeature has to run before setContentView, since Android rejects feature
     * requests once content is set; initView also has to precede addListenner, which uses the
     * close icon it finds.
     */
    public DetailDialog(FragmentActivity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setCanceledOnTouchOutside(false);
        this.context = context;
        view = getLayoutInflater().inflate(R.layout.goods_detail_layout, null);
        initView();
        addListenner();
        setContentView(view);
    }

    /**
     * 绑定监听
     */
    private void addListenner() {
        bt_exit_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the four views in the inflated layout; addListenner and both loadData overloads
     * dereference them, so this runs first.
     */
    private void initView() {

        bt_exit_detail= (ImageView) view.findViewById(R.id.iv_exit_dialog);
        tv_boxin_detail= (TextView) view.findViewById(R.id.tv_boxin_detail);
        tv_name_detail= (TextView) view.findViewById(R.id.tv_name_detail);
        tv_price_detail= (TextView) view.findViewById(R.id.tv_price_dialog);


    }

    /**
     * 接收数据
     *
     * @param goodsBean
     */
    public void loadData(Gson_Goods.Result goodsBean) {
        this.goodsBean = goodsBean;
        tv_name_detail.setText(goodsBean.getName());
        // Spec and box count are joined with one space, e.g. 500g and 12 give "500g 12".
        tv_boxin_detail.setText(goodsBean.getSpecify() + " "
                + goodsBean.getBoxin());
        // The "0.0" pattern keeps one decimal place, so 12.36 shows as 12.4 and 8 as 8.0.
        DecimalFormat df = new DecimalFormat("0.0");
        // A price of zero or below hides the label but keeps its space (INVISIBLE, not GONE); a
        // price string that is not a number makes parseDouble throw.
        if (Double.parseDouble(goodsBean.getQuoted_price()) > 0) {
            tv_price_detail.setVisibility(View.VISIBLE);
            tv_price_detail.setText("价格: ¥"
                    + df.format(Double.parseDouble(goodsBean.getQuoted_price())));
        } else {
            tv_price_detail.setVisibility(View.INVISIBLE);
        }
        list_imag = goodsBean.getPictures();

        // Each call builds a new pager helper on the same view, which replaces the pages and
        // indicator dots from the previous load.
        viewPager_pic=new DialogViewPager(view,context,list_imag);
    }

    /**
     * Shelf-item variant: fills the same views, but always writes the price with no zero check and
     * does not change the label's visibility.
     */
    public void loadData(Gson_Shelf_Goods.Goods goods) {
        this.goods = goods;
        tv_name_detail.setText(goods.getName());
        tv_boxin_detail.setText(goods.getSpecify() + " "
                + goods.getBoxin());
        DecimalFormat df = new DecimalFormat("0.0");
        tv_price_detail.setText("价格: ¥"
                + df.format(Double.parseDouble(goods.getQuoted_price())));
        list_imag = goods.getPictures();

        viewPager_pic=new DialogViewPager(view,context,list_imag);
    }


    /**
     * Centers the window on a transparent background and sizes it to 75% of the display width and
     * 65% of its height, e.g. 1080x1920 gives 810x1248, then shows it. The activity argument is
     * used to read the display size.
     */
    public void showDialog(FragmentActivity activity) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        //透明效果
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.65);
        p.width = (int) (d.getWidth() * 0.75);
        dialogWindow.setAttributes(p);
        show();
    }
}
