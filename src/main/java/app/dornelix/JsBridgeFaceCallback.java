/*
 * Turns FaceAuthManager results into calls to JsBridge.notifyFaceResult, which passes them on to
 * the page.
 */
package app.dornelix;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;

public class JsBridgeFaceCallback implements FaceAuthManager.AuthCallback
{
	public final JsBridge jsBridge;

	public JsBridgeFaceCallback(JsBridge bridge)
	{
		jsBridge = bridge;
	}

	@Override
	public void onSuccess(String code, String mobile, String photoPath)
	{
		jsBridge.notifyFaceResult("00", code, mobile);
	}

	@Override
	public void showConfirmDialog(FragmentActivity activity, FaceAuthManager manager, String code, boolean
		restParams, String userName, String certNo, String photoPath)
	{
		// With restParams set, the page gets code 00 followed by the user name and cert number.
		if (restParams)
			jsBridge.notifyFaceResult("00", userName, certNo);
		else
		{
			// Codes 0002 and 0004 both reach the page as 04; other codes pass through unchanged,
			// with empty second and third arguments.
			if (code.equals("0002") || code.equals("0004"))
				code = "04";
			jsBridge.notifyFaceResult(code, "", "");
		}
	}

}
