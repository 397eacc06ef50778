package app.tasks

import app.bootstrap.SessionStorage

class CancelUniqueWork(val holder: SessionStorage, val workName: String, val kind: Int) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
  override fun invoke() {
    when (kind) {
      // Both branches make the same call on workName.
      0 -> z2.q_2.e(holder.context).b(workName)
      else -> z2.q_2.e(holder.context).b(workName)
    }
  }
}
