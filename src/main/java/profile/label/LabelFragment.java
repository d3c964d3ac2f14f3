package profile.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.databinding.FragmentLabelBinding;

import com.androidisland.vita.b;

import profile.label.model.Label;

/**
 * One label group in the label editor. It shows a page of the group's labels; tapping a label
 * selects or deselects it, and the refresh button shows the next page of the group.
 */
public final class LabelFragment extends Fragment implements LabelEditLayout.OnLabelClickListener {

    private FragmentLabelBinding binding;
    private LabelViewModel viewModel;
    private int groupId;
    private int pageSize;

    public static LabelFragment newInstance(int groupId, int pageSize) {
        LabelFragment fragment = new LabelFragment();
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        args.putInt("pageSize", pageSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLabelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        groupId = args.getInt("groupId");
        pageSize = args.getInt("pageSize");
        // The editor and its pages share one view model, the one the editor holds.
        viewModel = b.a(this).e(LabelViewModel.class, requireActivity(), null).get(LabelViewModel.class);
        binding.labelFlowLayout.setOnLabelClickListener(this);
        binding.btnRefresh.setOnClickListener(v -> showNextPage());
        viewModel.getChanged().observe(getViewLifecycleOwner(), changed -> showPage());
        viewModel.getLabelRemovedEvent().observe(getViewLifecycleOwner(), event -> showPage());
        showNextPage();
    }

    private void showNextPage() {
        viewModel.loadPage(groupId, pageSize);
        showPage();
    }

    private void showPage() {
        binding.labelFlowLayout.setLabels(viewModel.getPagedLabels(groupId));
    }

    @Override
    public void onLabelClick(Label label, TextView textView) {
        if (label == null) {
            return;
        }
        label.toggleSelected();
        viewModel.toggleLabel(label);
        showPage();
    }
}
