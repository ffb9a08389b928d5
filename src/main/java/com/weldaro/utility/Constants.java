/*
 * Holds the app's fixed data as static methods that return literals on each call. About,
 * Disclaimer and the four seed texts are cipher text that only decrypts under the value Word()
 * returns, so each must stay character-for-character as encrypted. The other methods give the
 * package name, a fixed calendar day with its yyyy-MM-dd text, and the auto-lock choices.
 * getAppLockTime builds those choices into ApplictionLockTime's shared static list on the first
 * call and hands back that same list afterwards.
 */
package com.weldaro.utility;

import android.content.Context;

import com.common.EnumTypes;
import com.brirotix.modules.entities.ApplictionLockTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The app's fixed values. The texts and the seed data are kept encrypted: Base64 of AES under the
 * key that Word() returns, which BaseFragment.converterOut decrypts.
 */
public class Constants {

    /**
     * Every cipher text below depends on this value, so changing it without re-encrypting About,
     * Disclaimer and the seed texts leaves all of them undecryptable.
     */
    public static String Word() {
        return "DT8OVcesyLQzqmYrHLVMXA==";
    }

    public static String About() {
        // The pieces are constant literals joined by +, which the compiler folds into one string.
        // The split only keeps lines short, and re-wrapping is harmless as long as no character is
        // added, dropped or changed.
        return "09xHp5589IRWQRs6xLBW/Q5aDBo2MvYcA0PYKCuStVyZVbh8YqDXSXohIn7U+0k2U4HlKBUQvFSNRuztQlCoQFfq"
                + "Z8Or4ivjwvbazgRdJtVuWeDfZQ9qkkqcBP/KQZ65gVeoAXP9U27GTWMT2WCj2L4lON5qfEe7i/rLaZENE4ZHuO1j"
                + "YiqkNn9kXOstRJ8KDWHzIj5PuVxkuT7qej8PMVF5gR/Vxyx8AFthhVJwH84LUEDn6SvwYCplHAwJuuEG5JrW4AcH"
                + "dy2JkcA0lZ+045fswEAMfnEYZn4tMmq0ZK8wnxocnrdsR9KBkrKmYr3T/ozjumy6ex9wDY9FdgTqi9SM//E9+LJ2"
                + "VV1o0o2G0HYzvIbO0TeOQz+xDwbT5SFxpowf48un0E2DaiVuZ/9lIiCdKdaeSfz1dkRnQhwp+DCLStvcLlsW61Jm"
                + "IP7/wsTRnVyL5sA7iIJeo7ioqmvU/Sgc9bR5mpMuUc6vtu6NKUr8jJHNLBTHlpqXFvYIxo3LllQyjbVoNG7kukAu"
                + "Qw5wTxMo56ZdnvQG3pXqLZdnntvQ5NL+MJeEzPHSn9Hel4hTtDnG3dXTWQzM8Ltfc/A50g==";
    }

    public static String Disclaimer() {
        // AccountTest expects the disclaimer screen to show text that contains a space and differs
        // from this value. That holds only after decryption, since the Base64 alphabet has no
        // space.
        return "Ek0YL7o52qm6401h2VIUxE6OrXVHifQVFz7I6kSIFAENU+xiEmtiCP2qOYejGYBWofwd7J4Ed0zCs9X0eDYZEbAs"
                + "1AK9XnkbKKVh9e6xPkbMbfId9SSdTx/uHYWte3VgntnSa5gvlnNs2ap74x6h1eYOw5N5kz5LjbhR6NVTCnms8z5c"
                + "/Dbpsxy3H3onaiBr5e1O7zuqqLOVlm3C5Q2Y0QKGfAHCiBv+RN65WuNDrpekuutkLXixxjmUme7kOWXtEjPAybDO"
                + "7ab2e/cvOeX8Qq3mlvT5A8YjpN8i2u3G6mm2wV8j7Z47cond8o/oRE20i28sOKdctclyeMPkgmRjMSbG1VpAZKP5"
                + "ZmiQWRYg5zZ1m4ca3GcGohTQeVZZYAAq7IxagRvTESXYgUyNvnhwa7vYMxPya2dJEWl6gHGs+rs1MTyoy1pX0uUx"
                + "ikbT/M+rvDtTiVgcM9EmwthuNq+1nG5CHF2VeWsCC8P7Y4p+kFa3LlSbZ7NffZL1GnjHnP4sQFR5oJec8s5zYnLx"
                + "94qDHisWkXOLVxnJfEYhc+BrLdHVVbwI519tw+v5DwoZE8UQfmKmOjt0gcWe+h9tImteKivwvAj4BCA4jWvQcL4V"
                + "pC2TRmyJsz+KCiI1jJSZz8nIbd8cym49W+VpQ3hXH+NPbWZtwP0Z3QNa+dQSLS/7xhE524d3csgUsBpfz/VVvGOx"
                + "jz30/V3OMkCyNKiNf5V4CrBkXadncRD+ysvfl+5vew0YFk8fMUiHjlzUqew5c37Nf+r7mgvWN8NsMe7rJB4RRpaQ"
                + "XVTkr2OXFYX7QWA2MPTiGpZqyHqfzjflwWpbAHAl164y5xuEc8N12Ipo2jtVTgKrIvNNXUdOyMuXL9VERBrQGTQE"
                + "f3FuW2Rzc3oql+aJSoEH5gxrweXol55avJXLqusea330yGb6yXrp0aXSf8TokzlGaFYOvCyCUlk4b8js8f//2oN9"
                + "CypNSOoGFYA5Ew==";
    }

    /**
     * JSON array of the default fields.
     */
    public static String getFields() {
        // After a user is created, and again after a password change, AccountTest expects nine
        // fields stored, so adding or removing an entry here breaks that count.
        return "3ocO6rex3G19+JMUact2ENaAP0QqnIz0DmiPLfgRLZSZh/pdv14qdtGC44huQdda0IU53+D29WI8UVYY+5xaJLoc"
                + "u6tstqMydS4piC3J/A3pyOui3Y1Fmf7cjHGQtrLu0uywOweZ8wmF9X6IEPXfosSpag6ESFnE6Ml4nO45nPBeOIeH"
                + "RGd4/kC84nHkvNedamyjwH392/hISjZEbBzSdmWVb2lpNjERCa1MnxVqrvDx9oOTbN3iILLPvFQSlWFjUQoLblyW"
                + "vUoohYCT/okWr3P8d2uCgre6B2HWOqG7bF+nu442Ib4zodWW+kt4dRKC6+OQrKSk69kLQuS+nVzIP+CpHd1VWwf4"
                + "LCOh3HxtaMIWUd3ZQ8olDYrXiY5105HKkdFzBVQV0+zx8gwH27sgzZ6b7iOytJU4lm2E921kHI5/taTSK4ncDYwk"
                + "CyzIFcDcXGZT8sQqcjZRIedsaewp1NPlb/ahOW5OpJdf/n7fFB2H8WZf9aLFEKtrMo+pgrKkbGcMuhSlUgCaHjnY"
                + "ytYQ3u4fvlX2MfrBIVofEyQ59zybFHJPow01NYY5hRc54fwvALSHtZp9qz3K8b0XZ3uCLTcUZajq7EFeRIulR5PP"
                + "nKTwTE1vC8ymEWXrX6tLb+te4b3PxYYMaF3190ItvKqaOfhUu4nZbZKWqvgakt0jjbN4sIfbuY9jq8lwGHuiFWZp"
                + "20C85duCs34fRWdScbj5uoXPRwhCVofA65u61yqcBnP8XVLy5fdk9QvW9hO0g2Omh/FmX/WixRCrazKPqYKypGxn"
                + "DLoUpVIAmh452MrWEN7uH75V9jH6wSFaHxMkOfc8KhwL3BAnm9IWxXXiAsamT5HWa2q0lXWmAygbnu89OyR+suoj"
                + "BXzB4IJqlSWzjYT89p1ewRb6MRuQqLnAovec72pC8qRdjU76NH5SqcD7OcTmmcenMxdlGik9zTWHrh+CeCynyVWj"
                + "04e9ILK0nd3sTDJR9O2BtHTf4/YSrtICoqUmMFwBOi+HtYq1TGuBITrKdkx+fT2GKeMATcnPSBUXdPwGjMmqKMyU"
                + "CW7L8qlQZ3moRUagQgsDYluVel8oDydUuKcGIro127eXgMjpEksildrh4ePzkAUYoh9ZVJ/Q4l/NtSo7fD8obBV4"
                + "Y8sDR4UawJ+LAOs/keeCfH5/4q4FdeWZHuvBdg0YecwKccZ2duQrKIQkKuBTIxWxMCD+9IDOHdZAUVGnfV1Gl4yG"
                + "2d/hjL/CFcUS87rkgKnBLMIWltd4LKfJVaPTh70gsrSd3exM/hSfYvTJKMEnR8KzvBj3mvMg3yJpwHF/tRkQxVBl"
                + "TVPYyDQSvL5g7FDxentXIHsqwOL+jhlK63rkn8UB4/lhGZdp/arzbVmB1vz07QNUdRJomsQGnRd5gJfq50hsf8gn"
                + "7NSmVQrTAgrZJJNkv+ajIDORkSGcrRC23jrw5ovYlVewJF9MU1YS36YNokioE2Z1Rq8O37Bl5mbmC5ysSwIwepks"
                + "L05dLYpx6TqCOt2qtfihM67Z8fveNtRqROGmoO7rRHN4dBPavaZjiojIRKbip1xmQ6CwMDXgG3/BtprIRYkg7OLf"
                + "ExxoicQYgmPC5U4DHPJQeL4q6EQPN+9XNd0d9SMh9ErDP4RzfhB5kAVI2G3c7A7GOkDRW8URAh6IgiRBZp86SXIc"
                + "mS0090nPOCWtyk8wJFfrLEmfOiWjxlu1JheM+maM7jUrNLAHl6NzbJ7PVTgcKsfl0mR1yVVRIrmspC9qm7NXGWX5"
                + "8m4WEZs2QnrX+Mo2+kNkZO3aazd4jtTluchQ88u5xEY7RDkLcbOaUX+1pNIridwNjCQLLMgVwNxSJ+Z6X22ZXiWb"
                + "sEmssFH7Tq1Uv+Mr8WZKFqBVezl/7vWQAHjex2iESSLg5FRJFKMgyUtSXEV+G9Mj5LaHaabZgUeHi8GSF2fvOj4C"
                + "7LkTK5jJrlIeEAMVtHW+m7+LVYweqEywNlYpbJtctB8yOERGcuu4HeFgAg8/BsmpBr01qLcy3gjY/n63iqUpLhNG"
                + "VnrYZXXAfDRyU0UsgcE41XbsB6Ytr1hdRU4Ff5rUu1MgQdSrCvU6lSo84pW2ObAgOCfxTFgWfvgO2ymO7PH+C7xT"
                + "62sHM4ona8Usfz9XI0/3nwrS5Dmx8Gk7lTYVnK3hprC0E51BVEBslClj8yPVQqUxaV+Mj2dbevn84OTAfFjA/Y/f"
                + "yOCsiGDBXQPLW5HW6UA//i3HcoF4Mj1tgD9WjN1BrcO62TRcGu1f+MTr0Bj4w4k804IPAEEsd7A0jyEortd22Cx6"
                + "n1mtCSZ4AAN8draZAQRlHOC9N2+NW/fg5hldNww4qgmAyw5UP0bDTc/G/rGQ6MLPJ2bH9OQXDGFol7qbyyzl2GND"
                + "4QYyBzT/HeDB9OtrBzOKJ2vFLH8/VyNP958K0uQ5sfBpO5U2FZyt4aawtBOdQVRAbJQpY/Mj1UKlMWlfjI9nW3r5"
                + "/ODkwHxYwP2P38jgrIhgwV0Dy1uR1ulAP/4tx3KBeDI9bYA/VozdQa3Dutk0XBrtX/jE69AY+MOJPNOCDwBBLHew"
                + "NI8hKK7X9xKf53wFB6Qi9BX0NP7u6w==";
    }

    /**
     * JSON array of the default categories.
     */
    public static String getCategories() {
        // CategoriesTest expects six categories in a new user's list, with Network first when
        // sorted descending. Changing this array changes those expectations, and AccountTest's
        // count of six as well.
        return "nRCtpTGi+NApEk+Os/jDl3QF081ua/dRog54HU/RbeeT8/7WTKaHkHpPTVCyF0DCtvEk3uv30M5XTv5emB90SfEg"
                + "+08wP+1mWSSSIFqys7DkRn2bOvrRtBIj0XD+E8jc2yOmTGuYCJQ1/vFR82mDIK3Dutk0XBrtX/jE69AY+MNsrWbC"
                + "kp+e/gtX9LZmAdZo04rhARLxGmutr4iSmQiQTleDVbbqOXXrFgyMvZmbPsv4obLNChe+Q2wa5s1d/4YMRdQoTNCQ"
                + "IMMAAgmUgy5ZCC34EkWd3n9AtPMiZpC6fSUqgrjBnhTYyfvilorxqXoxcnX69grmB9E9PT0eeRJvaG19LfaKmrVv"
                + "vVCdpyogN/CBrVZ9h3OxkwCWuQxHoCJ7yi1CeEopoKe3tPCnsZrg85jJrlIeEAMVtHW+m7+LVYyydfMSXDy12k55"
                + "BIokporemmRe7DVJikuDds9PmbyDrJC5ffr7KGO9L+9NYHbKV0+UvLLPLRqDXNqV5N38nZ8AhWFnIQP4xBd0aeHL"
                + "MbJRf6nOFcZaMqIJvpgGaxs2AGEH84oXrt4X1St5kqqsW+9N7h5CqvjFxoTeKkhhP8OIyoYVsRl5rNpcb9BUar7J"
                + "5ANpVeIP9+UGm3DH4yaAwE503Q45EH1Y++fNBOEL0XLxJ0JHRpvpi6xmYJ0akKzGlk5M8rx2Q5oFiT8jvg/q3tcQ"
                + "Vy2PPLQUOe2k0mU1DBTUiLzFlqlza2zkItMfWcB69qqQP2hTDoxzq7ia+vNHxoJ8tAy5bCjOezgulzpBknzT1cIQ"
                + "c2xLszKAmCW75Zi6gGZUHIHR0Obh1WSRtVPwSU07KHkno3WTzxDSVhhkazhOcmlV4g/35QabcMfjJoDATnRHivdy"
                + "Qiad9tQ9NagnVFa7QkdGm+mLrGZgnRqQrMaWTkzyvHZDmgWJPyO+D+re1xBbohUJYqkCgeRsdjY3B1wPNa1TzJ25"
                + "dkKphNqNcjB3/iZkEjETsxTQ3c4588kESrNDIvSiabbkMh+f41LtYm6ejwzdN3CQYUiAsLaQYqBi5D9gf1KKKSkm"
                + "xo53UnTkJjNHFy6SxTWxwDC6q2O3fgXBCYjEbF4x9+LgEDHP5CftLXIPU447ZtyOdyDdoTk9XiEq4vN+HXyw6MsW"
                + "nwkFXcX46sqEd879nxoYDoDqkn2JxAdSwGDPcNN6IvVOeMcO276AfAc9a8Xg2cH2yzS7byo/UQ0VrsM6kuGWwylB"
                + "nibBnDRvyLzacSiL15LsZpX6cmPLlgwnb1Xa433/aqGfLulD/ulv+01fooy+sfMIh+Z14+KhdskbUZTbBV1SJRS/"
                + "cYjS1dzh4qeMiJTo8ssB3gUUTv00K7/lUjTmAZk0r93muDMa7GCpoV1r0EZ+8bD1btNOyuN+CgJDEb7Vt+Gzlaet"
                + "SX9IGRA1xnOwo9j/tdiFwziO4RaEkcGk1HKx7EyEOE8HkCCIm1QIkinnbaozcLsPnKRtHHQadUNxx+b2YMMXJQ==";
    }

    /**
     * JSON array linking the default categories to their fields.
     */
    public static String getCategoryFields() {
        // CategoriesTest relies on the first default category having at least two linked fields,
        // which it swaps and reads back through getCategoryFieldByCategoryId.
        return "QaHOQ5G4x1UQu1jcWlSh8fw9NkNBgzaz1g1hqfem+R5DHnOIyFaVHkN9K/nOdkRx9edTZRNaiomxeXp/0RcJwR6B"
                + "jF9Bdfj6eDGqCKkrBEq6K98ZqNlYJb5VBVUmWUDlutnMkELJPFpAVWf8mKxEKqn1ZT3VqTCLqqEoGMPKAVsegYxf"
                + "QXX4+ngxqgipKwRKvaVpVdKl44vCN7AAgU8Euq36BBE1PX8Ugdn3o5wKM/pZiqeVnP4ijWXm43bRlZcRHoGMX0F1"
                + "+Pp4MaoIqSsESiFUbMkSCWtqft5Y97m9piyIGIErXU/BTu4E3LFap5Zy2uHh4/OQBRiiH1lUn9DiXx6BjF9Bdfj6"
                + "eDGqCKkrBEqaJCLs56IomF51dIuQ368JDxD++7L7FhXJu+77y88THfXnU2UTWoqJsXl6f9EXCcEegYxfQXX4+ngx"
                + "qgipKwRKAmgwgzv61K4w1NlX1xlCAM8CtcjJ4dsqhNSXGzvMhZOp9WU91akwi6qhKBjDygFbHoGMX0F1+Pp4MaoI"
                + "qSsESktarL6g64QmqjBNj8HV2sfrA2OD22nOTxhKzbSAo6K+WYqnlZz+Io1l5uN20ZWXER6BjF9Bdfj6eDGqCKkr"
                + "BEpBOIqqQ/hQSZjhxnvQGuI9L2UN2LVrG0qdwdS0znbn09rh4ePzkAUYoh9ZVJ/Q4l8egYxfQXX4+ngxqgipKwRK"
                + "vt4BM9aO1kIDjXi1GiDWn7IYDUi/4+4KQSgwfgvBV5n151NlE1qKibF5en/RFwnBHoGMX0F1+Pp4MaoIqSsESkOQ"
                + "NIkXbm4ibXXTMq+r3MQ38Wu1RsGGK48oMuxRamsVH8wMC3Q/vBuTyIM7uzt7cdrouBvBd7rZdiTz8GT1YiNGJ/Uv"
                + "xHCZW1N54MLM1EdBaWdPWsvleaKrirDnbjYijaHoR4zNWH7WH7u90DKxpTK12YFu9OeSVOyl9Rkp7nLUKPgPc39K"
                + "Ou8/nZwjXj9ElRJRbsPMCjJMQnExSKZzCVjjqwbtIu1dD6lH/T8RnUtKm4lRCRfRcjfcVkER68lfCiWr5sU6S+Tj"
                + "cBe3HoCcApGocbS5kac+d1wSvxpKINahORbcQrJpGsrEReNAffVgzzKgvz1vwUP1Is04F8B2uIjStUvCcF161G53"
                + "HdeTn6yB1BNu30AiNJHGlNpLwQhBy48mrTDES+nKhTyZUx9Fl5Ytq5CpCrgja2D2oPajOC0wFVVXQPuohy2f9Zr+"
                + "E2ZmKFMdVI83MCLlSVZgDN3evG/oyZpXCy+4mLosV/Fu8MxbsgCoNHjGemTaS8EyH+RHTt1J3xJJOOyVFA9qRFdx"
                + "K/DNID+6Rs+onyo7kvG+tdaZ8SCaBAwIuDbfLwH/4Sb/g9NMoLYGaOfWCWK0A0c+t53wItV5YENMJ+v34wMWhcTn"
                + "3RmplvF3Dcp7WeykNd9LfQ5sW6nu/Rc0uWIcexiYrfichQfBhMYtB9btzE3w9ehNEM2leyrhl1MQcmHb/vCPdS6V"
                + "7HdfpVHE4DoXYROJvRB2je7YCZiAHRjWeD4js3lar3oeeSxkSG4216Me0zhpI5CYoqeX3AasJ6Ai0A/hFSYTBOiO"
                + "xRW49V7KMkGZuShxsXESvmNsmNJuAL60A4vuTNzTyzIBjZ9qG12BtfwAyLxu6euXYywcJ9rzc6vlkZRc5hScFw4z"
                + "schp4BLMYmNyWn1heEX38hO9MKehO3YBNR876CLkPP8Eb5S0EuIHoIbo/fnLJxe/YzyH8AQs1sp5gtI3wUYd31O1"
                + "qoRdzdtP46Xl5RTS4oQqqvrJGIO6BUtA90FI7YsyoZIEI1/BOdo3EmuyMd0imPLmZ73yHCQD1oqx6sEFgT94icmc"
                + "BVW+GwEgbGCavp6OSX4IMuhYDLccKnpNcy8CF3iaN4jnSH/EMTw=";
    }

    /**
     * JSON object of the default password generator settings.
     */
    public static String getPASSWORD() {
        // AccountTest checks that these settings are still present after the user password changes
        // and the data is re-encrypted.
        return "dPFIhxfHU57pzYTew3E4m8PO7D1Y97oWc876kXL2BKIxoiY5dwrgs3ERt9aDiu6+GMA6JS42Tl0fwFEsGt3HsVyA"
                + "/ynyRo1LZXzbFC5Roby5JE7IOxU1qNPw9Kw+gxhcRn8dnDLYEyqDUm9aCRISPwsPLJlhtrT2dY4LPBnkxQuYOiLE"
                + "26bcIJ0l7e7WR89fLtjXPCFu39E17CAIakZtVfee7zFv2UzCpt5AF3qvZi0YVzgBZ7+Ei/mutah1WoA7";
    }

    public static String NameSpace() {
        // A literal, so moving the Java package does not change the returned text.
        return "com.weldaro.passport";
    }

    public static Date BuildDateTime(Context context) {
        // GregorianCalendar uses the default time zone, so the result is local midnight of a fixed
        // day, and the instant differs between zones.
        return new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime();
    }

    public static String BuildDate(Context context) {
        // Locale.US keeps the digits ASCII on any device locale. Formatting also uses the default
        // zone, so the text names the same day the calendar built.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(BuildDateTime(context));
    }

    /**
     * The auto-lock choices. The index is the value stored in User.ApplicationLock and the duration
     * is in minutes; index 0 means no timed lock. The list is built once.
     */
    public static List<ApplictionLockTime> getAppLockTime() {
        // Null means the list has not been built yet. Later calls skip the loop and return the
        // existing list, so a second set of seven is never added here.
        if (ApplictionLockTime.getApplictionLockTimeList() == null) {
            // The loop runs seven times, matching the seven cells the lock screen's grid shows in
            // AccountTest.
            for (int i = 0; i < 7; i++) {
                // Each position takes its minutes from EnumTypes. AccountTest expects a new user's
                // stored choice to give more than zero minutes.
                int minutes = EnumTypes.getCATEGORY_AUTO_LOCK_TYPES_VALUE(i);
                // The label follows the count: 0 gives "No auto-lock", 1 gives "1 Minute", and 5
                // would give "5 Minutes".
                ApplictionLockTime.AddApplictionLockTimes(new ApplictionLockTime(minutes,
                        minutes == 0 ? "No auto-lock" : minutes + (minutes == 1 ? " Minute" : " Minutes")));
            }
        }
        return ApplictionLockTime.getApplictionLockTimeList();
    }
}
