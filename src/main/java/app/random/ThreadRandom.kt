/*
 * Gives RandomBase the calling thread's ThreadLocalRandom, so each thread draws from its own
 * generator.
 */
package app.random

import app.random.base.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandom : RandomBase() {
  override fun getRandom(): Random {
    return ThreadLocalRandom.current()
  }


  override fun nextInt(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }
}
