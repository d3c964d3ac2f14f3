/*
 * Collects a real name and an ID card number, checks them locally, and submits them through a view
 * model shared with the liveness-detection page. That page opens only after the server reports
 * success and camera permission is held. Tapping the next button runs submitCertification, which
 * validates the input, stores it in the view model, registers for message 40010016 and shows a
 * waiting dialog before calling submitAuthInfo. The reply arrives in handleMessage, which closes
 * the dialog, drops the registration, copies the returned card data into the view model and
 * branches on arg1. Text watchers undo any error color and enable the button only while both
 * fields are non-empty.
 */
package setting.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentCertificationEntranceBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.getViewModel
import com.androidisland.vita.vita
import common.ServerUrls
import common.permission.DialogManager
import common.permission.PermissionCallback
import common.permission.PermissionHelper
import common.toast.ToastUtil
import common.ui.BaseFragment
import common.ui.BrowserUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.regex.Pattern
import setting.certification.CertificationInfo
import setting.viewmodel.AliveDetectViewModel
import cn.velmeria.lmkit.widget.InputMethodRelativeLayout

class CertificationEntranceFragment
    : BaseFragment(), InputMethodRelativeLayout.OnSizeChangedListener {

    // Assigned in onCreateView, so reading it before the view exists throws.
    lateinit var binding: FragmentCertificationEntranceBinding

    // Set when a field is drawn in an error color, by local validation or by a server reply; the
    // next edit of that field restores the title color once and clears the flag.
    private var nameError = false
    private var idError = false

    private val permissions = arrayOf(Manifest.permission.CAMERA)

    // 与活体检测页共享的 ViewModel
    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<AliveDetectViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCertificationEntranceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            submitCertification()
        }

        /**
         * 视频认证协议
         */
        binding.tvProtocol2.setOnClickListener {
            // With no format arguments this only returns the joined string, though any '%' in the
            // base URL would still be read as a format specifier.
            val url = String.format(Locale.getDefault(),
                    ServerUrls.getWwwBaseUrl() + "/video/videoAuthProtocol"
            )
            BrowserUI.openUrl(requireContext(), url, BrowserUI.LaunchOptions())
        }

        binding.editName.addTextChangedListener(object :
                SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (nameError) {
                    binding.editName.setTextColor(resources.getColor(R.color.title))
                    nameError = false
                }
                updateNextButton()
            }
        })

        binding.editId.addTextChangedListener(object :
                SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (idError) {
                    idError = false
                    binding.editId.setTextColor(resources.getColor(R.color.title))
                }
                updateNextButton()
            }
        })

        binding.inputMethodLayout.setOnSizeChangedListener(this)

        // setText fires the watchers above, so the next button's enabled state is also computed
        // from the prefilled values.
        binding.editName.setText(viewModel.getName())
        binding.editId.setText(viewModel.getPersonId())

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when coming back from the detection page, so the shared
        // stage is set back to 0.
        viewModel.setStage(0)
    }

    /**
     * 请求摄像头权限
     */
    private fun requestCameraPermission() {

        // If permission is already granted, navigation happens at once; otherwise it happens only
        // in onGranted, a denial shows a dialog, and a rationale request does nothing.
        if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionHelper.getInstance().requestPermissions(requireActivity(), permissions,
                    object : PermissionCallback {
                        override fun onShowRationale(name: String) {
                        }

                        override fun onGranted(name: String) {
                            navigateToAliveDetect()
                        }

                        override fun onDenied(name: String) {
                            DialogManager.getInstance().showPermissionDialog(requireActivity(),
                                    R.string.permission_denied_dialog_camera, null
                            )
                        }
                    })
        } else {
            navigateToAliveDetect()
        }
    }

    /**
     * 提交认证
     */
    private fun submitCertification() {
        val name = binding.editName.text.toString().trim()
        val id = binding.editId.text.toString().trim()

        // The name is checked before the ID and only the first failure is reported; returning
        // early leaves the view model unchanged.
        if (isValidRealName(name).not()) {
            ToastUtil.showToast(getString(R.string.invalid_real_name))
            binding.editName.setTextColor(0xFFF23A4B.toInt())
            nameError = true
            return
        }

        if (isValidIdCard(id).not()) {
            ToastUtil.showToast(getString(R.string.invalid_card_no))
            binding.editId.setTextColor(0xFFF23A4B.toInt())
            idError = true
            return
        }

        // Stored before the network check, so the values stay in the view model even when the
        // submit stops for lack of network.
        viewModel.setName(name)
        viewModel.setPersonId(id)

        if (NetworkHelper.showNetworkUnavailableIfNeed(requireContext())) {
            return
        }

        //提交实名认证
        unregisterMessages(40010016)
        registerMessages(40010016)
        // The 5000 timeout lambda shows the poor-network toast; a reply in handleMessage dismisses
        // the dialog first.
        showWaitingDialog("", 5000) {
            ToastUtil.showToastRes(R.string.network_is_poor_please_retry_later)
        }
        viewModel.submitAuthInfo()
    }

    override fun onSizeChanged(keyboardShowed: Boolean, w: Int, h: Int) {
        // The bottom group is hidden while the keyboard is shown and restored when it closes, with
        // the change posted on the main dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            binding.bottomGroup.visibility = if (keyboardShowed) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * 根据编辑框的输入判定[下一步]按钮是否可用
     */
    private fun updateNextButton() {
        val name = binding.editName.text.toString().trim()

        val id = binding.editId.text.toString().trim()

        // Only emptiness after trimming is checked here; the format is checked on submit.
        binding.btnNext.isEnabled = name.isNotEmpty() && id.isNotEmpty()

    }

    /**
     * 判断身份证号是否有效
     */
    private fun isValidIdCard(idCard: String): Boolean {
        // An input of 17 characters returns false without running the pattern.
        if (idCard.length != 18) {
            return false
        }
        // Requires a first digit 1-9 and five more digits, a year beginning 18, 19 or 20, a month
        // 01-12, and a day matching [0-2][1-9] or 10, 20, 30 or 31. It ends with three digits and
        // a digit, X or x. For example, a 19-prefixed year followed by month 13 fails. The pattern
        // is compiled on each call.
        val pattern = Pattern.compile("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)")
        return pattern.matcher(idCard).matches()
    }

    /**
     *  真实姓名是否合法
     */
    private fun isValidRealName(correctName: String): Boolean {
        // Only the length after trimming counts, so any two characters pass and a single one
        // fails.
        return correctName.length >= 2
    }

    // 监听服务器返回
    override fun handleMessage(message: Message?): Boolean {
        message ?: return false

        // 实名认证结果消息
        if (message.what == 40010016) {
            dismissWaitingDialog()
            unregisterMessages(40010016)

            // A null obj is allowed; each missing field is written to the view model as an empty
            // string.
            val extra = message.obj as CertificationInfo?

            viewModel.identityCardType.value = extra?.cardType ?: ""
            viewModel.identityCardNo.value = extra?.cardNo ?: ""
            viewModel.identityCardName.value = extra?.personName ?: ""

            // Only arg1 0 proceeds, to the permission check and then navigation; three codes toast
            // (two of them also recolor a field), and any other value leaves the user on this page
            // with the dialog closed.
            when (message.arg1) {
                0 -> {
                    requestCameraPermission()
                }

                1020066 -> {
                    ToastUtil.showToastRes(R.string.invalid_real_name)
                    // This error color differs from the one used by local validation, but the
                    // watcher resets it the same way through nameError.
                    binding.editName.setTextColor(ContextCompat.getColor(requireContext(), cn.velmeria.lmkit.R.color.button_normal))
                    nameError = true
                }

                1020065 -> {
                    ToastUtil.showToastRes(R.string.invalid_card_no)
                    binding.editId.setTextColor(ContextCompat.getColor(requireContext(), cn.velmeria.lmkit.R.color.button_normal))
                    idError = true
                }

                1020063 -> {
                    ToastUtil.showToastRes(R.string.the_real_id_associate_too_many_account)
                }

                else -> {
                    // ignore other error
                }
            }
        }
        // Returns false on every path, including after handling 40010016.
        return false
    }

    private fun navigateToAliveDetect() {
        findNavController().navigate(R.id.action_entrance_fragment_to_alive_detect_fragment)
    }

}
