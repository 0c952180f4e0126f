/*
 * Shows a multiplication question as two digit images with six two-digit answer choices. It
 * finishes with result 1 when the user picks the product, and with 0 after three wrong picks or a
 * tap on close. startRound, called from onCreate, reads the candidates built in initData and the
 * views bound in initView, so both must already have run. Each round goes generateQuestion →
 * generateChoices → showQuestion through the shared factors and options arrays. A tap goes onClick
 * → showUserAnswer → checkAnswerDelayed, which locks input for 300 ms before judging the pick.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    ImageView questionDigit1;//第一个问题数字
    ImageView questionDigit2;//第二个问题数字
    //用户选择
    ImageView userResult1;
    ImageView userResult2;
    //答案数字
    ImageView result1Tens; // 答案一 十位
    ImageView result1Ones; // 答案一 个位
    ImageView result2Tens;
    ImageView result2Ones;
    ImageView result3Tens;
    ImageView result3Ones;
    ImageView result4Tens;
    ImageView result4Ones;
    ImageView result5Tens;
    ImageView result5Ones;
    ImageView result6Tens;
    ImageView result6Ones;
    View result1Layout; //选择 选项一
    View result2Layout; // 选项二
    View result3Layout;
    View result4Layout;
    View result5Layout;
    View result6Layout;

    View closeButton;//关闭按钮

    final int optionCount = 6;//选项数
    /**
     * Every pick counts, so the third wrong pick ends with result 0; a right pick on any attempt
     * ends with 1.
     */
    final int maxAttempts = 3; // 尝试次数
    final int defaultIndex = 0;
    /**
     * Indexed by one decimal digit 0-9; every value shown is split into such digits, so it must
     * stay within 0..99.
     */
    final int[] digitImages = new int[]{ // 对应数字图片
            R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4,
            R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9
    };
    /**
     * Question codes not yet used; each round removes the one it draws, so no pair repeats within
     * one activity instance.
     */
    ArrayList<Integer> candidates; //候选数据
    /**
     * Both entries lie in 3..9 (see initData), so each maps straight to one digit image.
     */
    int[] factors;  //两个乘数
    /**
     * Six distinct values: the product, the sum and four nearby distractors, all in 1..99.
     */
    int[] options; //答案选项

    /**
     * Set while a pick waits for its delayed check, so further taps are ignored until that check
     * has run.
     */
    boolean inputLocked = false;//输入是否禁止
    int attemptCount = 0; //尝试次数
    /**
     * Read from the "kind" extra; 1 swaps in the parent title, any other value keeps the layout's
     * title.
     */
    int verifyKind; //验证类型
    String place = ""; //页面
    /**
     * Created with the activity on the UI thread, so the delayed check also runs on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void setScreenRotation() {

    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        verifyKind = 0;
        if (intent != null) {
            // Stays 0 when the extra is missing.
            verifyKind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }

        // Codes i enumerate pairs in triangular order: row f = round(sqrt(2i)) starts after g =
        // f(f-1)/2 codes, and the second factor is i - g, in 1..f. Dropping positions 1 and 2
        // keeps pairs with 3 <= second <= f <= 9, 28 codes in all. For example, i = 4 gives f = 3,
        // g = 3, position 1, skipped; i = 6 gives the pair 3×3; i = 45 gives f = 9, g = 36, the
        // pair 9×9.
        candidates = new ArrayList<>();
        for (int i = 4; i <= 45; i++) { // 排除会产生乘数 1 或 2 的序号
            // Adding 0.5 before truncating rounds to nearest: for i = 20, sqrt(40) ≈ 6.32 gives 6.
            int f = (int) (Math.sqrt(2 * i) + 0.5);
            int g = (f * (f - 1)) / 2;
            if (i != g + 1 && i != g + 2) {
                candidates.add(i);
            }
        }

        attemptCount = 0;
        inputLocked = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds and shows the first question; relies on candidates and all views being set
        // already.
        startRound();
        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    protected void initView() {
        super.initView();

        closeButton = findViewById(R.id.close);
        setupTitle();

        questionDigit1 = findViewById(R.id.question_number1);
        questionDigit2 = findViewById(R.id.question_number2);

        userResult1 = findViewById(R.id.user_result1);
        userResult2 = findViewById(R.id.user_result2);

        result1Tens = findViewById(R.id.result1_number1);
        result1Ones = findViewById(R.id.result1_number2);
        result2Tens = findViewById(R.id.result2_number1);
        result2Ones = findViewById(R.id.result2_number2);
        result3Tens = findViewById(R.id.result3_number1);
        result3Ones = findViewById(R.id.result3_number2);
        result4Tens = findViewById(R.id.result4_number1);
        result4Ones = findViewById(R.id.result4_number2);
        result5Tens = findViewById(R.id.result5_number1);
        result5Ones = findViewById(R.id.result5_number2);
        result6Tens = findViewById(R.id.result6_number1);
        result6Ones = findViewById(R.id.result6_number2);

        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);

        // The question digits and the echoed pick get separate tints; the six choice digits are
        // left untinted.
        questionDigit1.setColorFilter(0xff85564b);
        questionDigit2.setColorFilter(0xff85564b);
        userResult1.setColorFilter(0xfff75757);
        userResult2.setColorFilter(0xfff75757);

        // All six choice areas share onClick, which tells them apart by view id.
        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                // Closing counts as a failed check, the same result 0 as running out of attempts.
                setResult(0);
                finish();
            }
        });
    }


    /**
     * Starts only the first round; later rounds call prepareRound directly from the delayed check.
     */
    private void startRound() {
        prepareRound();
    }

    /**
     * Order matters: generateChoices reads the factors generateQuestion sets, and showQuestion
     * draws both arrays.
     */
    private void prepareRound() {
        generateQuestion();
        generateChoices();
        showQuestion();
    }

    //计算生成问题
    private void generateQuestion() {
        // With an empty pool the old factors stay and the same question is shown again; with at
        // most three rounds and 28 codes this does not happen.
        if (candidates.size() == 0) {
            return;
        }
        // The index is an int, so remove(index) drops by position, not by value.
        int index = (int) (Math.random() * candidates.size());
        int questionIndex = candidates.get(index);
        candidates.remove(index);

        int bigFactor = (int) (Math.sqrt(2 * questionIndex) + 0.5);
        // Same decoding as in initData, with (f+1)f/2 - questionIndex = f - (i - g). For example,
        // index 20: 6 - (21 - 20) = 5.
        int smallFactor = bigFactor - ((bigFactor + 1) * bigFactor / 2 - questionIndex);
        // After a swap the names no longer say which factor is larger; either order appears with
        // equal chance.
        if ((int) (Math.random() * 2) == 0) { // 交换位置
            int f = bigFactor;
            bigFactor = smallFactor;
            smallFactor = f;
        }
        factors = new int[]{bigFactor, smallFactor};
        LogUtil.e("VerifyTestActivity", "questionIndex = " + questionIndex + ";" + bigFactor + "*" + smallFactor);
    }

    //计算和生成六个答案
    private void generateChoices() {
        // Does nothing before a question exists; options then keep their last values.
        if (factors == null || factors.length != 2) {
            return;
        }
        // Allocated once and overwritten each round.
        if (options == null) {
            options = new int[optionCount];
        }
        int product = factors[0] * factors[1]; //实际乘法结果
        int productIndex = (int) (Math.random() * optionCount); //实际结果在所有结果的随机位置
        int sum = factors[0] + factors[1]; //实际相加的结果
        int sumIndex = (int) (Math.random() * (optionCount - 1)); //实际添加结果在所有结果的随机位置
        // The draw covers five slots and shifts up past productIndex, so the sum lands evenly on
        // one of the other five slots. For example productIndex 2 with draw 2 gives sumIndex 3;
        // draw 1 stays 1.
        if (sumIndex >= productIndex) {
            sumIndex++;
        }
        ArrayList<Integer> opts = new ArrayList<>(); //其余候选结果（不含实际相加和相乘的结果）
        // Distractors come from product ± 10 clamped to 1..99 so they fit two digit images; 3×4 =
        // 12 gives 2..22 minus 12 and 7, 19 values, and the smallest product 9 still leaves 17,
        // well above the four needed.
        int s = product - 10;
        int e = product + 10;
        if (s < 1) {
            s = 1;
        }
        if (e > 99) {
            e = 99;
        }
        for (int i = s; i <= e; i++) {
            // The product always exceeds the sum here, since fs - f - s = (f-1)(s-1) - 1 >= 3 for
            // factors >= 3, so the two fixed answers never coincide.
            if (i != product && i != sum) {
                opts.add(i);
            }
        }
        for (int i = 0; i < optionCount; i++) {
            if (productIndex == i) {
                options[i] = product;
            } else if (sumIndex == i) {
                options[i] = sum;
            } else {
                // Removing each drawn value keeps all six choices distinct.
                int index = (int) (Math.random() * opts.size());
                options[i] = opts.get(index);
                opts.remove(index);
            }
        }

    }


    private void showQuestion() {
        if (factors == null || factors.length != 2) {
            return;
        }
        if (options == null || options.length != optionCount) {
            return;
        }

        // 显示问题
        questionDigit1.setImageResource(digitImages[factors[0]]);
        questionDigit2.setImageResource(digitImages[factors[1]]);

        // 显示结果 一到六的结果
        result1Tens.setImageResource(digitImages[options[0] / 10]);
        // Splitting by /10 and %10 gives each choice a tens and an ones image, so a value under 10
        // shows a leading zero, e.g. 9 as 0 and 9.
        result1Ones.setImageResource(digitImages[options[0] % 10]);
        result2Tens.setImageResource(digitImages[options[1] / 10]);
        result2Ones.setImageResource(digitImages[options[1] % 10]);
        result3Tens.setImageResource(digitImages[options[2] / 10]);
        result3Ones.setImageResource(digitImages[options[2] % 10]);
        result4Tens.setImageResource(digitImages[options[3] / 10]);
        result4Ones.setImageResource(digitImages[options[3] % 10]);
        result5Tens.setImageResource(digitImages[options[4] / 10]);
        result5Ones.setImageResource(digitImages[options[4] % 10]);
        result6Tens.setImageResource(digitImages[options[5] / 10]);
        result6Ones.setImageResource(digitImages[options[5] % 10]);
        // Hides the previous pick so a new round starts without an echoed answer.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    //显示用户选择
    private void showUserAnswer(int result) {
        // Echoes the chosen value with the same two-digit split before the check runs.
        userResult1.setImageResource(digitImages[result / 10]);
        userResult2.setImageResource(digitImages[result % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswerDelayed(result);
    }

    //检测用户选择
    private void checkAnswerDelayed(final int result) {
        // Locked before posting so a second tap within the 300 ms cannot queue another check and
        // count an extra attempt.
        inputLocked = true; //锁定，不再接受选择
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                attemptCount++; //尝试次数加1
                int product = factors[0] * factors[1]; //实际相乘的结果
                //记录结果
                AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", product == result ? "\u6b63\u786e" : "\u9519\u8bef");
                if (product == result) {// 相等，正确结果
                    // 1 tells the caller the check passed; 0 below means it failed.
                    setResult(1);
                    finish();
                } else {
                    if (attemptCount >= maxAttempts) { // 错误次数已经达到最大
                        setResult(0);
                        finish();
                    } else { // 重新准备下一轮 问题
                        // A wrong pick under the limit brings a fresh pair from the pool, not a
                        // retry of the same question.
                        prepareRound();
                    }
                }
                // Also runs after finish(), which does not end this method.
                inputLocked = false; //不锁定，继续接受选择
            }
        }, 300); // 延迟300ms
    }

    @Override
    public void onClick(View view) {

        //点击直接无效
        if (inputLocked) {
            return;
        }

        //判断点击的是哪个框
        if (view.getId() == R.id.result1_layout) {
            showUserAnswer(options[0]);
        } else if (view.getId() == R.id.result2_layout) {
            showUserAnswer(options[1]);
        } else if (view.getId() == R.id.result3_layout) {
            showUserAnswer(options[2]);
        } else if (view.getId() == R.id.result4_layout) {
            showUserAnswer(options[3]);
        } else if (view.getId() == R.id.result5_layout) {
            showUserAnswer(options[4]);
        } else if (view.getId() == R.id.result6_layout) {
            showUserAnswer(options[5]);
        }
    }

    /**
     * Reads verifyKind, so initData must have run before initView calls this.
     */
    private void setupTitle() {
        if (verifyKind == 0) {
            return;
        }
        TextView title = findViewById(R.id.title);
        // Only kind 1 has its own title; other non-zero kinds keep the layout's text.
        if (verifyKind == 1) {
            title.setText(R.string.verify_google_title_parent);
        }
    }
}
