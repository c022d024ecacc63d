/*
 * Returns a random int from 0 up to but not including bound, using a new Random on each call.
 */
package cn.telvozo.quadalio.activity.Pai.adapter;

import java.util.Random;

public final class RandomUtil {

    public static int randomInt(int bound) {
        return new Random().nextInt(bound);
    }
}
