/*
 * Shows thirteen question rows whose answers can be opened and closed. initViews runs findViews,
 * which stores each answer LinearLayout and its arrow ImageView as numbered pairs. onClick maps a
 * title row's id to the pair with the same number and passes that pair to toggleSection, which
 * flips the answer's visibility and swaps the arrow image. Nothing else is stored, so on each
 * click the open or closed state is read from the view itself.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;

/**
 * 常见问题
 * bindListeners无内容
 */
public class QuestionActivity extends BaseActivity {

    /**
     * The fields pair up by number: answerN is the collapsible body and arrowN is its indicator.
     * Both stay null until findViews runs, so no click may be handled before initViews.
     */
    private LinearLayout answer1;
    private ImageView arrow1;
    private LinearLayout answer2;
    private ImageView arrow2;
    private LinearLayout answer3;
    private ImageView arrow3;
    private LinearLayout answer4;
    private ImageView arrow4;
    private LinearLayout answer5;
    private ImageView arrow5;
    private LinearLayout answer6;
    private ImageView arrow6;
    private LinearLayout answer7;
    private ImageView arrow7;
    private LinearLayout answer8;
    private ImageView arrow8;
    private LinearLayout answer9;
    private ImageView arrow9;
    private LinearLayout answer10;
    private ImageView arrow10;
    private LinearLayout answer11;
    private ImageView arrow11;
    private LinearLayout answer12;
    private ImageView arrow12;
    private LinearLayout answer13;
    private ImageView arrow13;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutId() {
        // This layout must define layout_answer1 to 13, arrow1 to 13 and the matching title ids,
        // or the findViewById lookups below return null.
        return R.layout.activity_setting_input_exception;
    }

    @Override
    public String getTitleText() {
        return "常见问题";
    }

    @Override
    public void initViews() {
        findViews();
    }

    /**
     * Every pair must be assigned before its first click, since toggleSection dereferences both
     * views and would throw on a null one.
     */
    private void findViews() {
        answer1 = (LinearLayout)findViewById(R.id.layout_answer1);
        arrow1 = (ImageView)findViewById(R.id.arrow1);
        
        answer2 = (LinearLayout)findViewById(R.id.layout_answer2);
        arrow2 = (ImageView)findViewById(R.id.arrow2);
        
        answer3 = (LinearLayout)findViewById(R.id.layout_answer3);
        arrow3 = (ImageView)findViewById(R.id.arrow3);
        
        answer4 = (LinearLayout)findViewById(R.id.layout_answer4);
        arrow4 = (ImageView)findViewById(R.id.arrow4);
        
        answer5 = (LinearLayout)findViewById(R.id.layout_answer5);
        arrow5 = (ImageView)findViewById(R.id.arrow5);
        
        answer6 = (LinearLayout)findViewById(R.id.layout_answer6);
        arrow6 = (ImageView)findViewById(R.id.arrow6);
        
        answer7 = (LinearLayout)findViewById(R.id.layout_answer7);
        arrow7 = (ImageView)findViewById(R.id.arrow7);
        
        answer8 = (LinearLayout)findViewById(R.id.layout_answer8);
        arrow8 = (ImageView)findViewById(R.id.arrow8);

        answer9 = (LinearLayout)findViewById(R.id.layout_answer9);
        arrow9 = (ImageView)findViewById(R.id.arrow9);
        
        answer10 = (LinearLayout)findViewById(R.id.layout_answer10);
        arrow10 = (ImageView)findViewById(R.id.arrow10);
        
        answer11 = (LinearLayout)findViewById(R.id.layout_answer11);
        arrow11 = (ImageView)findViewById(R.id.arrow11);
        
        answer12 = (LinearLayout)findViewById(R.id.layout_answer12);
        arrow12 = (ImageView)findViewById(R.id.arrow12);
        
        answer13 = (LinearLayout)findViewById(R.id.layout_answer13);
        arrow13 = (ImageView)findViewById(R.id.arrow13);
    }

    @Override
    public void bindListeners() {
        
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on v.getId() rather than on the id argument. Title N toggles answerN and arrowN;
     * for example, a tap on layout_title4 opens or closes answer4 and swaps arrow4. Any id outside
     * the thirteen titles falls to default and does nothing.
     */
    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
        case R.id.layout_title1:
            toggleSection(answer1,arrow1);
            break;
            
        case R.id.layout_title2:
            toggleSection(answer2,arrow2);
            break;
            
        case R.id.layout_title3:
            toggleSection(answer3,arrow3);
            break;
            
        case R.id.layout_title4:
            toggleSection(answer4,arrow4);
            break;
            
        case R.id.layout_title5:
            toggleSection(answer5,arrow5);
            break;
            
        case R.id.layout_title6:
            toggleSection(answer6,arrow6);
            break;
            
        case R.id.layout_title7:
            toggleSection(answer7,arrow7);
            break;
            
        case R.id.layout_title8:
            toggleSection(answer8,arrow8);
            break;
            
        case R.id.layout_title9:
            toggleSection(answer9,arrow9);
            break;
            
        case R.id.layout_title10:
            toggleSection(answer10,arrow10);
            break;
            
        case R.id.layout_title11:
            toggleSection(answer11,arrow11);
            break;
            
        case R.id.layout_title12:
            toggleSection(answer12,arrow12);
            break;
            
        case R.id.layout_title13:
            toggleSection(answer13,arrow13);
            break;

        default:
            break;
        }
    }
    
    /**
     * Only VISIBLE counts as open. A GONE or INVISIBLE answer becomes VISIBLE with the up arrow,
     * and a VISIBLE one becomes GONE with the down arrow, so it takes no space in the list. The
     * arrow is a background resource, so its starting image in the layout must match the answer's
     * starting visibility for the two to stay in step.
     */
    private void toggleSection(LinearLayout linearLayout, ImageView arrow) {
        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            arrow.setBackgroundResource(R.drawable.arrow_down);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(R.drawable.arrow_up);
        }
    }
    
}
