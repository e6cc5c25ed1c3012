/*
 * Contract for a codec that turns CMD values into outgoing frames and parses incoming frames back
 * into CMD values, exposing the fields and error left by the last parse through getters.
 */
package com.fenvetix.cswiper5;

public interface IInstruct
{
    public abstract CMD parseResponse(byte[] plainCmdBytes);

    public abstract byte[] buildFrame(CMD command);

    public abstract int getByteOne();

    public abstract int getByteTwo();

    public abstract int getByteThree();

    public abstract String getFirstText();

    public abstract String getSecondText();

    public abstract String getThirdText();

    public abstract String getFourthText();

    public abstract String getIdText();

    public abstract String getSerialText();

    public abstract String getLastText();

    public abstract ERROR getLastError();

    /**
     * CMD_TO_ values name outgoing requests, CMD_FROM_ values name parsed responses, and CMD_MAX
     * is the result when no response is recognised.
     */
    enum CMD
    {
        CMD_TO_RAND, CMD_TO_ID, CMD_TO_AUTH, CMD_TO_AUTHCLEAN, CMD_TO_CARD,
        CMD_TO_DATA, CMD_TO_FINISH, CMD_TO_PASSTHROUGH,

        CMD_FROM_RAND, CMD_FROM_ID, CMD_FROM_AUTH, CMD_FROM_AUTHCLEAN, CMD_FROM_CARD,
        CMD_FROM_DATA, CMD_FROM_FINISH, CMD_FROM_TIMEOUT, CMD_FROM_FINISTH, CMD_FROM_ABNORMAL,
        CMD_FROM_PASSTHROUGH,

        CMD_MAX;
    }

    enum ERROR
    {
        ERROR_SUCCESS, //0
        ERROR_CHECK, //1
        ERROR_CMD, //2
        ERROR_LEN, //3
        ERROR_FRAME, //4
        ERROR_DATA, //5
        ERROR_UNKNOW,
        ERROR_MAX
    }
}
