package app.presenter

/** Contract of PicVerifyCodePresenter: loads the picture verify code for a phone number. */
interface PicVerifyCodeContract {
    fun loadPicVerifyCode(id: String)
}
