package app.upload;

import cn.telvozo.quadalio.service.UpLoadService;

import kotlin.jvm.functions.Function1;

/**
 * Adapts UpLoadService.discardResult into a one-argument function; the argument must be a String.
 */
public final class UploadDeleteFunction implements Function1 {

    public UploadDeleteFunction() {
    }

    /**
     * The int argument is ignored and gives the same behaviour as the no-argument constructor.
     */
    public UploadDeleteFunction(int i) {
    }

    @Override
    public final Object invoke(Object obj) {
        return UpLoadService.discardResult((String) obj);
    }

}
