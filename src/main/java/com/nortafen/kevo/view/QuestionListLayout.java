/*
 * Steps the user through three yes/no questions shown as text labels in an inflated layout, and
 * reports the outcome to a registered handler. A positive press hides the current label and
 * highlights the next one, and a positive press on the last label reports true. A negative press
 * steps back and shows the previous label again, and a negative press on the first label reports
 * false. The index into the label list is the only navigation state. After each move, the color
 * pass repaints every label from that index.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortafen.kevo.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionListLayout extends LinearLayout {

    /**
     * Labels in question order. bind fills this once, so its size of three fixes which question is
     * last.
     */
    private List<TextView> questionLabels = new ArrayList<>(3);
    /**
     * Stays within 0..size-1: forward moves stop at the last label, and backward moves are clamped
     * at zero.
     */
    private int currentQuestionIndex = 0;

    private int defaultColor;
    private int highlightColor;

    public interface QuestionListResultHandler {
        void onFinish(boolean result);
    }

    private QuestionListResultHandler resultHandler;

    public QuestionListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bind(context);
    }

    public void setResultHandler(QuestionListResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Repaints every label so that only the one at the current index uses the accent color.
     * Earlier labels have already been hidden by forward moves.
     */
    private void updateQuestionColors() {
        for (int i = 0; i < questionLabels.size(); i++) {
            TextView label = questionLabels.get(i);
            if (i == currentQuestionIndex) {
                label.setTextColor(highlightColor);
            } else {
                label.setTextColor(defaultColor);
            }
        }
    }

    private void onPositiveButtonPress() {
        // On the last question the index is not advanced, so repeated presses keep reporting true.
        // With no handler set, the press does nothing.
        if (currentQuestionIndex >= questionLabels.size() - 1) {
            if (resultHandler != null) {
                resultHandler.onFinish(true);
            }
        } else {
            // The answered label is hidden before moving on; stepping back later makes it visible
            // again.
            questionLabels.get(currentQuestionIndex).setVisibility(View.GONE);
            currentQuestionIndex++;
            updateQuestionColors();
        }
    }

    private void onNegativeButtonPress() {
        // Example: at index 0 the decrement gives -1, which is reset to 0 and reported as false.
        // At index 2 it gives 1, and label 1, hidden when it was answered, is shown again.
        currentQuestionIndex--;

        if (currentQuestionIndex < 0) {
            currentQuestionIndex = 0;
            if (resultHandler != null) {
                resultHandler.onFinish(false);
            }
        } else {
            questionLabels.get(currentQuestionIndex).setVisibility(View.VISIBLE);
            updateQuestionColors();
        }
    }

    private void setDefaultColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorTertiary});
        defaultColor = arr.getColor(0, 0);
        arr.recycle();
    }

    private void setHighlightColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        highlightColor = arr.getColor(0, 0);
        arr.recycle();
    }

    private void bind(final Context context) {
        // Colors are read before inflating and before the first color pass, since
        // updateQuestionColors uses them.
        setDefaultColor(context);
        setHighlightColor(context);

        inflate(context, R.layout.view_question_asker, this);

        TextView gatewayQuestionLabel = (TextView) findViewById(R.id.isGatewayReadyTextView);
        gatewayQuestionLabel.setText(
                context.getString(R.string.is_gateway_ready,
                        context.getString(R.string.gateway_product_name)));
        // The gateway label's text is filled in with the product name from resources, while the
        // other two keep their layout text. The order of these adds sets the question order.
        questionLabels.add(gatewayQuestionLabel);
        questionLabels.add((TextView) findViewById(R.id.isGatewayOwnerTextView));
        questionLabels.add((TextView) findViewById(R.id.areLocksInRangeTextView));

        // Highlights the first question before any button is pressed.
        updateQuestionColors();

        ImageButton positiveButton = (ImageButton) findViewById(R.id.positive_btn);
        positiveButton.setOnClickListener(v -> onPositiveButtonPress());

        ImageButton negativeButton = (ImageButton) findViewById(R.id.negative_btn);
        negativeButton.setOnClickListener(v -> onNegativeButtonPress());
    }

}
