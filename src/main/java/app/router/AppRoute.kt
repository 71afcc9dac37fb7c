/*
 * Returns a fixed class-name string as the routing path; nothing is computed.
 */
package app.router

class AppRoute {
    companion object{
        @JvmStatic
        fun getRouterPath():String{
            //路由路径
            val path = "com.telrolio.glcxw.router.AppRouter"
            return path
        }
    }

}
