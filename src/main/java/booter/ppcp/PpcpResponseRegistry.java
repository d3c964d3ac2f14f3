/*
 * Routes PPCP callback data to response handler classes. registerResponseMappers registers 32
 * response classes with PpcpResponseMapper, giving 12 the executor from getSingleThreadExecutor
 * and 20 the one from getMultiThreadExecutor on ThreadPools. onRecvData is reached from
 * PpcpClient.dispatchRecvData; it logs every callback and hands it to PpcpResponseMapper.invoke.
 * Registration is static and is not triggered by constructing the registry, so
 * PpcpClient.initClient does not run it; it takes effect only where some caller invokes it.
 */
package booter.ppcp;

import api.cpp.response.BackpackResponse;
import api.cpp.response.BubbleResponse;
import api.cpp.response.CallResponse;
import api.cpp.response.ZalviRaResponse;
import api.cpp.response.ChatRoomMusicResponse;
import api.cpp.response.ChatRoomResponse;
import api.cpp.response.CommonResponse;
import api.cpp.response.CoupleResponse;
import api.cpp.response.CurrencyResponse;
import api.cpp.response.ValbeVoResponse;
import api.cpp.response.EmojiResponse;
import api.cpp.response.FarmResponse;
import api.cpp.response.FriendResponse;
import api.cpp.response.GiftResponse;
import api.cpp.response.GroupResponse;
import api.cpp.response.InvitationResponse;
import api.cpp.response.MatchGameResponse;
import api.cpp.response.MeetResponse;
import api.cpp.response.MessageResponse;
import api.cpp.response.MomentResponse;
import api.cpp.response.OrnamentResponse;
import api.cpp.response.PetResponse;
import api.cpp.response.TaskResponse;
import api.cpp.response.TradingResponse;
import api.cpp.response.UnderageModeResponse;
import api.cpp.response.UserCardResponse;
import api.cpp.response.WereWolfResponse;
import api.cpp.response.booter.AppResponse;
import api.cpp.response.booter.DomainResponse;
import api.cpp.response.booter.RegisterResponse;

import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.signin.manager.SignInResponse;
import cn.velmeria.withu.manager.WithuResponse;

import com.obdefen.manger.PpcpListener;

import common.concurrent.ThreadPools;
import common.debug.logs.YwLogSafe;
import common.log.LogUtil;

/**
 * 注册各响应类，并将PPCP回调数据分发到对应的解析类中
 */
public class PpcpResponseRegistry implements PpcpListener {

    //每一个响应的CMD都需要映射到响应的实现类

    public static void registerResponseMappers() {
        // Each register call pairs one response class with the executor it receives. A response
        // class added later needs its own call here, with one of the two executors.
        LogUtil.d4("======== PPCPResponseMapper.register start ========");

        // Fetched once and reused for all 32 calls.
        ThreadPools threadPools = ThreadPools.INSTANCE;

        PpcpResponseMapper.register(UserCardResponse.class, threadPools.getMultiThreadExecutor());

        // ChatRoomResponse is the first of the classes given getSingleThreadExecutor.
        PpcpResponseMapper.register(ChatRoomResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(MessageResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(FriendResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(CommonResponse.class, threadPools.getMultiThreadExecutor());

        // DomainResponse, AppResponse and RegisterResponse, imported from the booter package, all
        // get getSingleThreadExecutor.
        PpcpResponseMapper.register(DomainResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(AppResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(RegisterResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(ChatRoomMusicResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(CurrencyResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(CallResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(TaskResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(MatchGameResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(GiftResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(GroupResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(MomentResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(ZalviRaResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(BubbleResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(EmojiResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(WereWolfResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(OrnamentResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(InvitationResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(ValbeVoResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(PetResponse.class, threadPools.getSingleThreadExecutor());

        // WithuResponse and SignInResponse come from other packages but are registered in the same
        // way.
        PpcpResponseMapper.register(WithuResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(SignInResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(CoupleResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(UnderageModeResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(MeetResponse.class, threadPools.getMultiThreadExecutor());

        PpcpResponseMapper.register(FarmResponse.class, threadPools.getSingleThreadExecutor());

        PpcpResponseMapper.register(BackpackResponse.class, threadPools.getSingleThreadExecutor());

        // This is the last registration. The done line after it is logged only if none of the
        // register calls threw.
        PpcpResponseMapper.register(TradingResponse.class, threadPools.getSingleThreadExecutor());

        LogUtil.d4("======== PPCPResponseMapper.register done =========");
    }


    /**
     * Logs before invoking, so callbacks that invoke does not handle still appear in the YwLogSafe
     * log. The boolean result goes back through dispatchRecvData to the PpcpListener lambda in
     * PpcpClient.initClient.
     */
    @Override
    public boolean onRecvData(int seq, String jsonName, String data) {
        YwLogSafe.INSTANCE.logResult(seq, jsonName, data);
        return PpcpResponseMapper.invoke(seq, jsonName, data);
    }

}
