/*
 * Shows eight common questions with collapsible answers. Tapping question row n shows or hides
 * answer layout n and swaps that row's icon between the fold and unfold images. Each answer keeps
 * its own state, so several answers can be open at once.
 */
package com.peltalix.duolasonghuo.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;

public class QuestionActivity extends BaseActivity {


    /**
     * The fields come in numbered pairs. Answer layout n is always toggled together with the icon
     * iv_questionn of the same number.
     */
    private LinearLayout layout_answer1;
    private ImageView iv_question1;
    private LinearLayout layout_answer2;
    private ImageView iv_question2;
    private LinearLayout layout_answer3;
    private ImageView iv_question3;
    private LinearLayout layout_answer4;
    private ImageView iv_question4;
    private LinearLayout layout_answer5;
    private ImageView iv_question5;
    private LinearLayout layout_answer6;
    private ImageView iv_question6;
    private LinearLayout layout_answer7;
    private ImageView iv_question7;
    private LinearLayout layout_answer8;
    private ImageView iv_question8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_question;
    }

    @Override
    public String getTitleContent() {
        return "常见问题";
    }

    @Override
    public void initView() {
        findViewByID();
    }

    private void findViewByID() {
        layout_answer1= (LinearLayout) findViewById(R.id.layout_answer1);
        iv_question1= (ImageView) findViewById(R.id.iv_question1);

        layout_answer2= (LinearLayout) findViewById(R.id.layout_answer2);
        iv_question2= (ImageView) findViewById(R.id.iv_question2);

        layout_answer3= (LinearLayout) findViewById(R.id.layout_answer3);
        iv_question3= (ImageView) findViewById(R.id.iv_question3);

        layout_answer4= (LinearLayout) findViewById(R.id.layout_answer4);
        iv_question4= (ImageView) findViewById(R.id.iv_question4);

        layout_answer5= (LinearLayout) findViewById(R.id.layout_answer5);
        iv_question5= (ImageView) findViewById(R.id.iv_question5);

        layout_answer6= (LinearLayout) findViewById(R.id.layout_answer6);
        iv_question6= (ImageView) findViewById(R.id.iv_question6);

        layout_answer7= (LinearLayout) findViewById(R.id.layout_answer7);
        iv_question7= (ImageView) findViewById(R.id.iv_question7);

        layout_answer8= (LinearLayout) findViewById(R.id.layout_answer8);
        iv_question8= (ImageView) findViewById(R.id.iv_question8);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {

        // Maps each question row's id to its own answer and icon. Clicks on any other view do
        // nothing.
        switch (view.getId()){
            case R.id.layout_question1:
                setStatus(layout_answer1,iv_question1);
                break;
            case R.id.layout_question2:
                setStatus(layout_answer2,iv_question2);
                break;
            case R.id.layout_question3:
                setStatus(layout_answer3,iv_question3);
                break;
            case R.id.layout_question4:
                setStatus(layout_answer4,iv_question4);
                break;
            case R.id.layout_question5:
                setStatus(layout_answer5,iv_question5);
                break;
            case R.id.layout_question6:
                setStatus(layout_answer6,iv_question6);
                break;
            case R.id.layout_question7:
                setStatus(layout_answer7,iv_question7);
                break;
            case R.id.layout_question8:
                setStatus(layout_answer8,iv_question8);
                break;
        }
    }

    /**
     * Anything not VISIBLE, whether GONE or INVISIBLE, counts as closed. For example, an answer
     * that starts GONE becomes VISIBLE with the fold icon on its first tap, and returns to GONE
     * with the unfold icon on the next. GONE also frees the row's space, so the items below move
     * up.
     */
    private void setStatus(LinearLayout layout, ImageView iv) {

        if(layout.getVisibility()==View.VISIBLE){
            layout.setVisibility(View.GONE);
            iv.setBackgroundResource(R.mipmap.iconfont_unfold);
        }else {
            layout.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.mipmap.iconfont_fold);
        }
    }
}
