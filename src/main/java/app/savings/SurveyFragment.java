/*
 * Hosts the survey screen. Its view is inflated from a layout, then initViewModel must run before
 * observeViewModel, which observes questions and saved answers through observers that dispatch by
 * kind number back into this fragment. setUpView runs after the questions arrive, showing Submit
 * and wiring both buttons. handleRequestResult replays the Submit tap when the failed request's
 * tag matches.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.account2.DispatchingObserver;
import app.data.Question;
import app.data.QuestionOption;
import app.data.QuestionSet;
import app.filepicker.BaseFragment;
import app.observers.ScreenObserver;
import com.pelnelio.ugi.R;
import efficiency.EfficiencyViewModel;

/**
 * The home survey of AboutMyHomeFragment (tab SURVEY): one row per question (DispatchingObserver
 * kind 17 fills the list from the view model's surveyQuestion), the answers saved earlier are
 * marked by ScreenObserver kind 22 (savedSurvey); Submit (app.clicks.ClickDispatcher case 11)
 * checks the mandatory questions and sends ManageAccountOption; "recommendations"
 * (mellavex.ClickHandler case 14) tells the host to move on.
 */
public final class SurveyFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;

    public EfficiencyViewModel viewModel;
    /** The host (AboutMyHomeFragment), told when the survey switches to the recommendations. */
    public SurveyStateListener stateListener;
    public QuestionSet surveyQuestionSet;
    public List<Question> questionList = new ArrayList<>();
    /** The picked answers, at most one per question (UpsertCallback). */
    public final ArrayList<QuestionOption> selectedOptions = new ArrayList<>();

    /**
     * Returns the live list itself, not a copy, so changes made through it show up in
     * selectedOptions.
     */
    public final ArrayList<QuestionOption> getQuestions() {
        return selectedOptions;
    }

    public final List<Question> getOptions() {
        return questionList;
    }

    /**
     * Returns null until the question set field is assigned from outside this class.
     */
    public final QuestionSet getSurveyData() {
        return surveyQuestionSet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey, container, false);
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Needs initViewModel to have run first, or viewModel is still null; both observers stop
        // with the view's lifecycle.
        viewModel.surveyQuestion.observe(getViewLifecycleOwner(), new DispatchingObserver(this, 17));
        viewModel.savedSurvey.observe(getViewLifecycleOwner(), new ScreenObserver(this, 22));
    }

    /** Called once the questions are listed: the buttons act from now on. */
    public final void setUpView() {
        View submit = findCachedViewById(R.id.btnSurveySubmit);
        // Visibility and the click handler are set together, so Submit appears with a working
        // listener.
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new app.clicks.ClickDispatcher(this, 11));
        findCachedViewById(R.id.btnSurveyRecommendations).setOnClickListener(new mellavex.ClickHandler(this, 14));
    }

    /** Retry of a failed request (app.util.ClickDispatcher case 11): the save is sent again. */
    public final void handleRequestResult(String tag) {
        if ("SAVE_GET_SURVEY_QUESTION".equals(tag)) {
            // A retry simulates a tap, so the Submit handler's own mandatory-question checks run
            // again before anything is resent.
            findCachedViewById(R.id.btnSurveySubmit).performClick();
        }
    }
}
