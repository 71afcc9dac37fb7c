/*
 * Groups message-type codes into named lists and concatenates them, in A to G order, into
 * allOrderCodes. Sets B and G match the mini-program and ticket cases in
 * OrderMessageHandler.handleMessage.
 */
package app.order

class OrderStatusGroups {
    companion object {
        /**
         * "9" and "19" have no case in handleMessage and reach its fallback.
         */
        val orderSetA: List<String> = listOf("9", "10", "12", "16", "19")

        val orderSetB: List<String> = listOf("14", "15", "17")

        val orderSetC: List<String> = listOf("11", "13", "18", "181")

        val orderSetD: List<String> = listOf("2", "4")

        val orderSetE: List<String> = listOf("1", "7", "8")

        val orderSetF: List<String> = listOf("5")

        //订单为景区相关
        val orderSetG = listOf("20", "21", "22")

        //所有分组的订单类型
        val allOrderCodes: List<String> = ArrayList<String>().also { superList ->
            listOf(
                orderSetA,
                orderSetB,
                orderSetC,
                orderSetD,
                orderSetE,
                orderSetF,
                orderSetG
            ).forEach { codes ->
                superList.addAll(codes)
            }
        }
    }


}
