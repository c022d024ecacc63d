/*
 * Wraps UpLoadService.notifyFailure as a Kotlin one-argument function; invoke casts its argument
 * to String, and the int constructor ignores its value.
 */
package app.upload;

import cn.telvozo.quadalio.service.UpLoadService;

import kotlin.jvm.functions.Function1;

public final class UploadFileFunction implements Function1 {

    public UploadFileFunction() {
    }

    public UploadFileFunction(int i) {
    }

    @Override
    public final Object invoke(Object obj) {
        return UpLoadService.notifyFailure((String) obj);
    }

}
