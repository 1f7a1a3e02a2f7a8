/*
 * SharedPreferences helpers that read and write values in files opened from the application
 * instance, named "integration" by default. Values are stored under the type of the given value or
 * default; other types are stored and read as JSON strings.
 */
package com.common.ext

import android.content.Context
import android.content.SharedPreferences
import com.huawei.ywhjzb.BaseApplication

/**
 * The inner edit() call resolves to the member, not to this extension. Commit writes
 * synchronously, while apply writes in the background.
 */
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if(commit){
        editor.commit()
    }else{
        editor.apply()
    }
}

/**
 * 获取SharedPreferences
 * @name   文件名
 * @mode   模式
 */
fun sp(name: String = "integration", mode: Int = Context.MODE_PRIVATE): SharedPreferences {
    // BaseApplication.INSTANCE must already be set before this is called.
    return BaseApplication.INSTANCE.getSharedPreferences(name, mode)
}

/**
 * Both sp functions would compile to the same static signature sp(String, int), so this one gets a
 * different JVM name.
 */
@JvmName("namedSp")
fun String.sp(mode: Int = Context.MODE_PRIVATE): SharedPreferences = sp(this, mode)

/**
 * 存储数据
 */
fun putSpValue(key: String, value: Any, name: String = "integration") {
    val ed = sp(name).edit()
    // A Double or any object falls to the else branch and is stored as JSON text.
    when (value) {
        is Long->ed.putLong(key, value)
        is String->ed.putString(key, value)
        is Int->ed.putInt(key, value)
        is Boolean->ed.putBoolean(key, value)
        is Float->ed.putFloat(key, value)
        else->ed.putString(key, value.toJson())
    }
    ed.apply()
}

fun clearSpValue(name: String = "integration", mode: Int = Context.MODE_PRIVATE){
    // Removes every key in the named file.
    sp(name,mode).edit().clear().apply()
}

/**
 * 取存储的数据
 */
inline fun <reified T> getSpValue(key: String, default: T, name: String= "integration"):T{
    val sp = sp(name)
    // The branch depends on the runtime type of default. For example, a default of 0 reads with
    // getInt, while a data object is parsed from the stored JSON into T, or returned as is when
    // the key is absent.
    val re:Any? = when(default){
        is Long -> sp.getLong(key, default)
        is String -> sp.getString(key, default)
        is Int -> sp.getInt(key, default)
        is Boolean -> sp.getBoolean(key, default)
        is Float -> sp.getFloat(key, default)
        else -> {
            sp.getString(key, null)?.run {
                GsonExt.INSTANCE.fromJson(this, T::class.java)//fromJson自动转成对应对象
            } ?: default
        }
    }
    return re as T
}
