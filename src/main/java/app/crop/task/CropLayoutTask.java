/*
 * Fits the image before the crop overlay is built. It posts a centring step to the activity
 * handler and waits on a latch until that step runs. Only then does it post CropInitRunnable, so
 * the overlay is built against the fitted view.
 */
package app.crop.task;

import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;

import java.util.concurrent.CountDownLatch;

public class CropLayoutTask implements Runnable {

	public final Sbdcropimg_act activity;

	public CropLayoutTask(Sbdcropimg_act activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CountDownLatch zoomFitWait = new CountDownLatch(1);
		activity.handler.post(new ScaleFitRunnable(zoomFitWait));
		try
		{
			// This must run off the handler's own thread, or the posted step never runs and this
			// wait never ends.
			zoomFitWait.await();

            Sbdcropimg_act.Cropper cropper = activity.new Cropper();
            cropper.activity.handler.post(new CropInitRunnable(cropper));
		} catch (Throwable e)
		{
			throw new RuntimeException(e);
		}
	}

	public class ScaleFitRunnable implements Runnable {
		public final CountDownLatch latch;

		public ScaleFitRunnable(CountDownLatch latch) {
			this.latch = latch;
		}

		@Override
		public void run() {
			if (activity.imageView.getScale() == 1f) {
				activity.imageView.center();
			}
			latch.countDown();
		}
	}
}
