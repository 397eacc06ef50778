/*
 * Implements a one-argument function whose action is chosen by `variant`. Case 0 logs a Throwable
 * as a notification action error and attaches `value` as action data. Case 1 resolves `value`
 * against an Entry through TextUtils2. Every other case casts its argument to a
 * FunctionEnhancementBuilder and declares parameter and return types built from `value` and
 * qualifier aliases. An instance keeps only `value` and `variant`, so it performs the same action
 * on every call, and an argument of the wrong type for that case fails at the cast with a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.install

import app.logging.MetrixLogger
import app.model.Entry
import app.text.TextUtils2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
import app.install.TypeQualifiers.NULLABLE as a
import app.install.TypeQualifiers.NOT_PLATFORM as b
import app.install.TypeQualifiers.NOT_NULLABLE as c
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

// `variant` selects which of the merged actions this instance performs.
public class QualifierAction(public val `value`: String, public val variant: Int) : Lambda<Any?>(1), Function1<Any, Any?> {
  /**
   * Every branch returns Unit except case 1, which returns whatever TextUtils2.resolve produces;
   * this single parameter matches the arity of 1 passed to Lambda.
   */
  override fun invoke(p1: Any): Any? = when (variant) {
    0 -> {
      val p1 = p1 as Throwable /* cast */
      MetrixLogger.instance.errorWithCause("Notification", "Notification Action", p1, Pair("Action Data", `value`))
      Unit
    }
    1 -> {
      val it = p1 as Entry /* cast */
      TextUtils2.resolve(`value`, it)
    }
    2 -> {
      val builder = p1 as FunctionEnhancementBuilder
      // Passes `value` as the parameter type and follows it with qualifier arguments, here b (the
      // local alias of TypeQualifiers.NOT_PLATFORM) twice.
      builder.parameter(`value`, b, b)
      Unit
    }
    3 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      Unit
    }
    4 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      // Two separate parameter calls declare two parameters, both typed by `value`, in the order
      // the calls are made.
      builder.parameter(`value`, b)
      Unit
    }
    5 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.returns(`value`, b)
      Unit
    }
    6 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      builder.returns(`value`, b)
      Unit
    }
    7 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.returns(`value`, b)
      Unit
    }
    8 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b, b)
      // The return is JvmPrimitiveType.BOOLEAN, so unlike the parameter above it takes no `value`
      // and no qualifiers.
      builder.returns(JvmPrimitiveType.BOOLEAN)
      Unit
    }
    9 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.returns(`value`, b, b)
      Unit
    }
    10 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.returns(`value`, b, b)
      Unit
    }
    11 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b, b)
      Unit
    }
    12 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b, b, b)
      Unit
    }
    13 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      // The return uses a, the alias of TypeQualifiers.NULLABLE, while both parameters use b.
      builder.returns(`value`, a)
      Unit
    }
    14 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      builder.returns(`value`, a)
      Unit
    }
    15 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      builder.returns(JvmPrimitiveType.BOOLEAN)
      Unit
    }
    16 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b, b, b, b)
      Unit
    }
    17 -> {
      val builder = p1 as FunctionEnhancementBuilder
      // c is the local alias of TypeQualifiers.NOT_NULLABLE and follows b in the qualifier list.
      builder.returns(`value`, b, c)
      Unit
    }
    18 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.returns(`value`, c)
      Unit
    }
    19 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b, c)
      Unit
    }
    20 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.returns(`value`, a)
      Unit
    }
    21 -> {
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.returns(JvmPrimitiveType.BOOLEAN)
      Unit
    }
    else -> {
      // Every variant not matched above, including negative ones, lands here and declares two
      // b-qualified parameters with a boolean return.
      val builder = p1 as FunctionEnhancementBuilder
      builder.parameter(`value`, b)
      builder.parameter(`value`, b)
      builder.returns(JvmPrimitiveType.BOOLEAN)
      Unit
    }
  }
}
